@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.di

import app.streams.AACStreamRegistry
import app.theme.ThemeSession
import app.theme.ThemeState
import com.torradex.actioncards.feed.data.model.CardFeedContext
import com.torradex.actioncards.renderer.theme.ThemeManager
import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Kind
import org.koin.core.instance.FactoryInstanceFactory
import org.koin.core.module.Module
import org.koin.core.registry.ScopeRegistry

object ThemeSessionModule {

    fun defineModule(module: Module) {

        /// ThemeSession

        val definitionSession: BeanDefinition<ThemeSession> = BeanDefinition(
            scopeQualifier = ScopeRegistry.rootScopeQualifier,
            primaryType = ThemeSession::class,
            qualifier = null,
            definition = { parameters ->
                val context = parameters.elementAt<CardFeedContext>(0, CardFeedContext::class)
                val repository = get<AACStreamRegistry>()
                ThemeSession(
                    context,
                    repository.getContainer(context.containerInstanceId!!),
                    context.themeManager
                )
            },
            kind = Kind.Factory
        )

        // A new session is built on every resolve. Parameter 0 must be a CardFeedContext with a
        // non-null containerInstanceId, or a NullPointerException is thrown. The container is
        // looked up in the shared registry, and the theme manager comes from the context.
        val factorySession = FactoryInstanceFactory(definitionSession)

        module.indexPrimaryType(factorySession)

        module to factorySession

        /// ThemeState

        val definitionState: BeanDefinition<ThemeState> = BeanDefinition(
            scopeQualifier = ScopeRegistry.rootScopeQualifier,
            primaryType = ThemeState::class,
            qualifier = null,
            definition = { parameters ->
                val themeManager = parameters.elementAt<ThemeManager>(0, ThemeManager::class)
                val containerId = parameters.elementAt<String>(1, String::class)
                val repository = get<AACStreamRegistry>()
                ThemeState(
                    repository.getContainer(containerId),
                    themeManager
                )
            },
            kind = Kind.Factory
        )

        // Unlike the context-based factories, this takes the ThemeManager at index 0 and the
        // container id String at index 1. The id is non-null by type, so no null check is needed;
        // swapping the two parameters fails resolution.
        val factoryState = FactoryInstanceFactory(definitionState)

        module.indexPrimaryType(factoryState)

        module to factoryState
    }
}
