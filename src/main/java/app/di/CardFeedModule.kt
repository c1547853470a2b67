/*
 * Registers two Koin factories that both take the stream container object as parameter 0, so no
 * AACStreamRegistry lookup happens here. CardFeedViewModel also needs the caller's ThemeManager at
 * index 1, plus the preferences, CardFeedRepository and dispatcher singletons.
 * CardAnalyticsTracker gets its own AacAnalyticsReporter built around that container.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.di

import app.analytics2.AacAnalyticsReporter
import app.cardfeed.ui.CardAnalyticsTracker
import app.feed.CardFeedRepository
import app.feed.FeedAnalyticsTracker
import app.jwt.JwtPayloadParser
import com.torradex.actioncards.feed.data.preferences.ActionCardsPreferences
import com.torradex.actioncards.feed.feature.cardfeed.CardFeedViewModel
import com.torradex.actioncards.renderer.theme.ThemeManager
import com.torradex.actioncards.sdk.AACStreamContainer
import kotlinx.coroutines.CoroutineDispatcher
import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Kind
import org.koin.core.instance.FactoryInstanceFactory
import org.koin.core.module.Module
import org.koin.core.registry.ScopeRegistry

object CardFeedModule {

    fun defineModule(module: Module) {

        // Callers must pass the container at index 0 and the ThemeManager at index 1. A parameter
        // list holding only the container has no index 1 to read, so the resolve fails.
        val definitionVM: BeanDefinition<CardFeedViewModel> = BeanDefinition(
            scopeQualifier = ScopeRegistry.rootScopeQualifier,
            primaryType = CardFeedViewModel::class,
            qualifier = null,
            definition = { parameters ->
                val container = parameters.elementAt<AACStreamContainer>(0, AACStreamContainer::class)
                val themeManager = parameters.elementAt<ThemeManager>(1, ThemeManager::class)
                CardFeedViewModel(
                    container,
                    themeManager,
                    get<ActionCardsPreferences>(),
                    get<CardFeedRepository>(),
                    get<CoroutineDispatcher>()
                )
            },
            kind = Kind.Factory
        )

        // Each resolve gives a new view model. The three get() singletons inside it are shared
        // with every other consumer.
        val factoryVM = FactoryInstanceFactory(definitionVM)

        module.indexPrimaryType(factoryVM)

        module to factoryVM

        // The same container instance goes to both the reporter and the tracker, so the two always
        // refer to one stream. A new reporter is made on every resolve.
        val tracker: BeanDefinition<CardAnalyticsTracker> = BeanDefinition(
            scopeQualifier = ScopeRegistry.rootScopeQualifier,
            primaryType = CardAnalyticsTracker::class,
            qualifier = null,
            definition = { parameters ->
                val container = parameters.elementAt<AACStreamContainer>(0, AACStreamContainer::class)
                val reporter = AacAnalyticsReporter(
                    container,
                    get<JwtPayloadParser>(),
                    get<FeedAnalyticsTracker>(),
                    get<CoroutineDispatcher>()
                )
                CardAnalyticsTracker(container, reporter)
            },
            kind = Kind.Factory
        )

        val trackerFactory = FactoryInstanceFactory(tracker)
        module.indexPrimaryType(trackerFactory)
        module to trackerFactory
    }
}
