/*
 * Registers two Koin factories that turn caller parameters into view models without resolving
 * anything else from Koin. FeedbackViewModel is built from a CardFeedContext at index 0.
 * CardModalActionViewModel is built from a ThemeManager at index 0 and a container id string at
 * index 1.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.di

import viewmodel.FeedbackViewModel
import viewmodel.CardModalActionViewModel
import com.torradex.actioncards.feed.data.model.CardFeedContext
import com.torradex.actioncards.renderer.theme.ThemeManager
import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Kind
import org.koin.core.instance.FactoryInstanceFactory
import org.koin.core.module.Module
import org.koin.core.registry.ScopeRegistry

object ThemeSessionModule {

    fun defineModule(module: Module) {

        /// FeedbackViewModel

        val definitionSession: BeanDefinition<FeedbackViewModel> = BeanDefinition(
            scopeQualifier = ScopeRegistry.rootScopeQualifier,
            primaryType = FeedbackViewModel::class,
            qualifier = null,
            definition = { parameters ->
                val context = parameters.elementAt<CardFeedContext>(0, CardFeedContext::class)
                FeedbackViewModel(context)
            },
            kind = Kind.Factory
        )

        // A new view model is built on every resolve from parameter 0, a CardFeedContext; it
        // looks its container up by the context's containerInstanceId and takes the theme
        // manager from the context.
        val factorySession = FactoryInstanceFactory(definitionSession)

        // The lambda above reads only the context. Nothing else is looked up when
        // FeedbackViewModel is resolved.
        module.indexPrimaryType(factorySession)

        module to factorySession

        /// CardModalActionViewModel

        val definitionState: BeanDefinition<CardModalActionViewModel> = BeanDefinition(
            scopeQualifier = ScopeRegistry.rootScopeQualifier,
            primaryType = CardModalActionViewModel::class,
            qualifier = null,
            definition = { parameters ->
                val themeManager = parameters.elementAt<ThemeManager>(0, ThemeManager::class)
                val containerId = parameters.elementAt<String>(1, String::class)
                CardModalActionViewModel(themeManager, containerId)
            },
            kind = Kind.Factory
        )

        // Parameter order is fixed: the ThemeManager comes first and the id string second. The id
        // is handed to the constructor as given, with no registry lookup here.
        val factoryState = FactoryInstanceFactory(definitionState)

        // Indexed under CardModalActionViewModel only, and each resolve builds a new instance.
        module.indexPrimaryType(factoryState)

        module to factoryState
    }
}
