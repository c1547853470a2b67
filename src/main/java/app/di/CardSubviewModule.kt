/*
 * Registers a Koin factory for CardSubviewViewModel, keyed on a CardFeedContext at parameter 0.
 * The context's containerInstanceId is looked up in the AACStreamRegistry singleton, and a new
 * AacAnalyticsReporter is built for that container. The view model then receives the context, the
 * container, that reporter, the context's theme manager and a repository resolved from Koin.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.di

import app.analytics2.AacAnalyticsReporter
import app.feed.FeedAnalyticsTracker
import app.jwt.JwtPayloadParser
import app.streams.AACStreamRegistry
import com.torradex.actioncards.feed.data.model.CardFeedContext
import com.torradex.actioncards.feed.feature.subview.CardSubviewViewModel
import kotlinx.coroutines.CoroutineDispatcher
import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Kind
import org.koin.core.instance.FactoryInstanceFactory
import org.koin.core.module.Module
import org.koin.core.registry.ScopeRegistry

object CardSubviewModule {

    fun defineModule(module: Module) {

        // A null containerInstanceId makes the !! throw, so callers must build the context with
        // the id set. cardFeedRepository = get() is resolved by the declared type of that
        // constructor parameter, so a binding for that type must be loaded.
        val definitionVM: BeanDefinition<CardSubviewViewModel> = BeanDefinition(
            scopeQualifier = ScopeRegistry.rootScopeQualifier,
            primaryType = CardSubviewViewModel::class,
            qualifier = null,
            definition = { parameters ->
                val context = parameters.elementAt<CardFeedContext>(0, CardFeedContext::class)
                val streamRegistry = get<AACStreamRegistry>()
                val container = streamRegistry.getContainer(context.containerInstanceId!!)
                val analyticsReporter = AacAnalyticsReporter(
                    container,
                    get<JwtPayloadParser>(),
                    get<FeedAnalyticsTracker>(),
                    get<CoroutineDispatcher>()
                )
                CardSubviewViewModel(
                    cardFeedContext = context,
                    aacStreamContainer = container,
                    cardFeedRepository = get(),
                    themeManager = context.themeManager,
                    aacAnalytics = analyticsReporter
                )
            },
            kind = Kind.Factory
        )

        // This is a factory, so two subviews on the same container still get separate view models
        // and separate reporters.
        val factoryVM = FactoryInstanceFactory(definitionVM)

        module.indexPrimaryType(factoryVM)

        module to factoryVM
    }
}
