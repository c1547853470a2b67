@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.di

import app.cardfeed.context.CardFeedContextHolder
import app.streams.AACStreamRegistry
import com.torradex.actioncards.feed.data.model.CardFeedContext
import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Kind
import org.koin.core.instance.FactoryInstanceFactory
import org.koin.core.module.Module
import org.koin.core.registry.ScopeRegistry

object CardFeedContextModule {

    fun defineModule(module: Module) {

        // A new holder is built on every resolve. Parameter 0 must be a CardFeedContext with a
        // non-null containerInstanceId; a null id throws NullPointerException before the holder
        // exists. The themeManager comes from the context, not from Koin.
        val definition: BeanDefinition<CardFeedContextHolder> =
            BeanDefinition(
                scopeQualifier = ScopeRegistry.rootScopeQualifier,
                primaryType = CardFeedContextHolder::class,
                qualifier = null,
                definition = { parameters ->
                    val possibleContext = parameters.elementAt<CardFeedContext>(0, CardFeedContext::class)
                    val repository = get<AACStreamRegistry>()
                    CardFeedContextHolder(
                        cardFeedContext = possibleContext,
                        container = repository.getContainer(possibleContext.containerInstanceId!!),
                        themeManager = possibleContext.themeManager
                    )
                },
                kind = Kind.Factory
            )

        val factory = FactoryInstanceFactory(definition)

        module.indexPrimaryType(factory)

        module to factory
    }
}
