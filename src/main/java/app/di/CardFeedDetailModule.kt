/*
 * Registers a Koin factory that builds a CardStreamActions for one card feed from a
 * CardFeedContext at parameter 0. The context's containerInstanceId picks the container from the
 * AACStreamRegistry singleton, and its theme manager is passed through. Each resolve also builds a
 * new AacAnalyticsReporter for that container from the shared parser, tracker and dispatcher
 * singletons.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.di

import app.analytics2.AacAnalyticsReporter
import app.cards.support.CardStreamActions
import app.feed.FeedAnalyticsTracker
import app.jwt.JwtPayloadParser
import app.streams.AACStreamRegistry
import com.torradex.actioncards.feed.data.model.CardFeedContext
import kotlinx.coroutines.CoroutineDispatcher
import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Kind
import org.koin.core.instance.FactoryInstanceFactory
import org.koin.core.module.Module
import org.koin.core.registry.ScopeRegistry

object CardFeedDetailModule {

    fun defineModule(module: Module) {

        // The context must carry a non-null containerInstanceId. If it is null, the !! throws and
        // the resolve fails before CardStreamActions is built.
        val definition: BeanDefinition<CardStreamActions> = BeanDefinition(
            scopeQualifier = ScopeRegistry.rootScopeQualifier,
            primaryType = CardStreamActions::class,
            qualifier = null,
            definition = { parameters ->
                val context = parameters.elementAt<CardFeedContext>(0, CardFeedContext::class)
                val streamRegistry = get<AACStreamRegistry>()
                val container = streamRegistry.getContainer(context.containerInstanceId!!)

                CardStreamActions(
                    cardFeedContext = context,
                    aacStreamContainer = container,
                    aacAnalytics = AacAnalyticsReporter(
                        container,
                        get<JwtPayloadParser>(),
                        get<FeedAnalyticsTracker>(),
                        get<CoroutineDispatcher>()
                    ),
                    themeManager = context.themeManager
                )
            },
            kind = Kind.Factory
        )

        // Because this is a factory, a reporter is never shared between two CardStreamActions,
        // even when they use the same container.
        val factory = FactoryInstanceFactory(definition)

        module.indexPrimaryType(factory)

        module to factory
    }
}
