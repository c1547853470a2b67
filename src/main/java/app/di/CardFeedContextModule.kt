/*
 * Registers a Koin factory for ModalOverlayViewModel. It passes the caller's CardFeedContext
 * straight to the constructor and resolves nothing else from Koin.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.di

import viewmodel.ModalOverlayViewModel
import com.torradex.actioncards.feed.data.model.CardFeedContext
import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Kind
import org.koin.core.instance.FactoryInstanceFactory
import org.koin.core.module.Module
import org.koin.core.registry.ScopeRegistry

object CardFeedContextModule {

    fun defineModule(module: Module) {

        // A new view model is built on every resolve from parameter 0, a CardFeedContext. The
        // themeManager comes from the context, not from Koin.
        val definition: BeanDefinition<ModalOverlayViewModel> =
            BeanDefinition(
                scopeQualifier = ScopeRegistry.rootScopeQualifier,
                primaryType = ModalOverlayViewModel::class,
                qualifier = null,
                definition = { parameters ->
                    val possibleContext = parameters.elementAt<CardFeedContext>(0, CardFeedContext::class)
                    ModalOverlayViewModel(possibleContext)
                },
                kind = Kind.Factory
            )

        // A factory, not a singleton. Two resolves with the same context still give two separate
        // view models, and Koin keeps no reference to either.
        val factory = FactoryInstanceFactory(definition)

        // Only ModalOverlayViewModel is indexed, so callers must request exactly that type and
        // pass the context as parameter 0.
        module.indexPrimaryType(factory)

        module to factory
    }
}
