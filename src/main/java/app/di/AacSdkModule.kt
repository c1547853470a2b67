/*
 * Registers a Koin factory that builds a new AACSDKViewModel on each resolve. The caller passes an
 * AACSDKFragmentSettings as parameter 0. Its streamContainerInstanceId picks a container from the
 * AACStreamRegistry singleton. Every view model built here also receives the one MutableLiveData
 * created when the module is defined.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.di

import androidx.lifecycle.MutableLiveData
import app.streams.AACStreamRegistry
import com.torradex.actioncards.feed.feature.aacsdk_fragment.AACSDKFragmentSettings
import com.torradex.actioncards.feed.feature.aacsdk_fragment.AACSDKViewModel
import com.torradex.actioncards.renderer.theme.ThemeManager
import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Kind
import org.koin.core.instance.FactoryInstanceFactory
import org.koin.core.module.Module
import org.koin.core.registry.ScopeRegistry

object AacSdkModule {

    fun defineModule(module: Module) {

        // This is created once per defineModule call and captured by the lambda below. All view
        // models from this factory therefore read and write the same LiveData instead of each
        // owning one.
        val themeManagerLive = MutableLiveData<ThemeManager>()

        val definition: BeanDefinition<AACSDKViewModel> = BeanDefinition(
            scopeQualifier = ScopeRegistry.rootScopeQualifier,
            primaryType = AACSDKViewModel::class,
            qualifier = null,
            definition = { parameters ->
                val viewSettings = parameters.elementAt<AACSDKFragmentSettings>(0, AACSDKFragmentSettings::class)
                val container = get<AACStreamRegistry>().getContainer(viewSettings.streamContainerInstanceId)
                AACSDKViewModel(container, themeManagerLive)
            },
            kind = Kind.Factory
        )

        // This is a factory, so each resolve returns a new view model, yet they all still hold the
        // shared LiveData above.
        val factory = FactoryInstanceFactory(definition)

        module.indexPrimaryType(factory)

        module to factory
    }
}
