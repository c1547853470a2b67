/*
 * Registers a Koin factory for LoadThemeViewModel that takes the stream container as parameter 0.
 * At resolve time it reads whether the device is in night mode and builds a new ThemeRepository
 * for that container and mode.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.di

import android.content.res.Configuration
import app.feed.provider.ThemeRepository
import com.torradex.actioncards.feed.feature.loadtheme.LoadThemeViewModel
import com.torradex.actioncards.sdk.AACStreamContainer
import org.koin.android.ext.koin.androidContext
import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Kind
import org.koin.core.instance.FactoryInstanceFactory
import org.koin.core.module.Module
import org.koin.core.registry.ScopeRegistry

object LoadThemeModule {

    fun defineModule(module: Module) {

        // Example: a uiMode of 0x21 masked with UI_MODE_NIGHT_MASK (0x30) gives 0x20, which is
        // UI_MODE_NIGHT_YES, so darkMode is true. A uiMode of 0x11 gives 0x10, and an undefined
        // mode gives 0, so both are false. Each view model keeps the mode read when it was
        // resolved and does not see later changes.
        val definition: BeanDefinition<LoadThemeViewModel> = BeanDefinition(
            scopeQualifier = ScopeRegistry.rootScopeQualifier,
            primaryType = LoadThemeViewModel::class,
            qualifier = null,
            definition = { parameters ->
                val container = parameters.elementAt<AACStreamContainer>(0, AACStreamContainer::class)
                val nightModeFlags = androidContext().resources.configuration.uiMode and
                        Configuration.UI_MODE_NIGHT_MASK
                val darkMode = nightModeFlags == Configuration.UI_MODE_NIGHT_YES

                LoadThemeViewModel(
                    container,
                    ThemeRepository(
                        container,
                        get(),
                        get(),
                        darkMode
                    ),
                    get()
                )
            },
            kind = Kind.Factory
        )

        // This is a factory, so a view model resolved after a night-mode switch gets a new
        // ThemeRepository with the new flag.
        val factory = FactoryInstanceFactory(definition)

        module.indexPrimaryType(factory)

        module to factory
    }
}
