/*
 * Registers two Koin factories. VideoPlayerViewModel is built from two String parameters.
 * ActionCardItem is built from a CardFeedContext plus two Strings: the context's
 * containerInstanceId selects the container from the AACStreamRegistry singleton, and its theme
 * manager is passed along.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.di

import app.streams.AACStreamRegistry
import com.torradex.actioncards.feed.data.model.CardFeedContext
import com.torradex.actioncards.feed.feature.videoplayer.VideoPlayerViewModel
import actioncards.stream.ActionCardItem
import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Kind
import org.koin.core.instance.FactoryInstanceFactory
import org.koin.core.module.Module
import org.koin.core.registry.ScopeRegistry

object VideoPlayerModule {

    fun defineModule(module: Module) {

        // Both parameters are Strings, so the typed lookup cannot tell them apart. Swapping their
        // order at the call site silently swaps the two constructor arguments.
        val definitionVM: BeanDefinition<VideoPlayerViewModel> = BeanDefinition(
            scopeQualifier = ScopeRegistry.rootScopeQualifier,
            primaryType = VideoPlayerViewModel::class,
            qualifier = null,
            definition = { parameters ->
                VideoPlayerViewModel(
                    parameters.elementAt(0, String::class),
                    parameters.elementAt(1, String::class)
                )
            },
            kind = Kind.Factory
        )

        val factoryVM = FactoryInstanceFactory(definitionVM)

        module.indexPrimaryType(factoryVM)

        module to factoryVM

        // The indices are context 0, src 1 and description 2. src and description share a type, so
        // only the index keeps their order. A null containerInstanceId makes the !! throw and the
        // resolve fail.
        val definitionItem: BeanDefinition<ActionCardItem> = BeanDefinition(
            scopeQualifier = ScopeRegistry.rootScopeQualifier,
            primaryType = ActionCardItem::class,
            qualifier = null,
            definition = { parameters ->
                val context = parameters.elementAt<CardFeedContext>(0, CardFeedContext::class)
                val src = parameters.elementAt<String>(1, String::class)
                val description = parameters.elementAt<String>(2, String::class)
                ActionCardItem(
                    get<AACStreamRegistry>().getContainer(context.containerInstanceId!!),
                    context.themeManager,
                    src,
                    description
                )
            },
            kind = Kind.Factory
        )

        // ActionCardItem is created anew on every resolve, like the view models in these modules.
        val factoryItem = FactoryInstanceFactory(definitionItem)

        module.indexPrimaryType(factoryItem)

        module to factoryItem
    }
}
