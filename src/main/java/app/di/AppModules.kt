/*
 * Builds the nine Koin modules by handing each object's defineModule a Module from module { }, and
 * returns them as one list for Koin to load.
 */
package app.di

import org.koin.core.module.Module
import org.koin.dsl.module

fun modules(): List<Module> {
    // No primary type is registered by two of these modules, so list order does not decide which
    // binding wins. The private vals are initialised once, so every call returns the same Module
    // objects.
    return listOf(
        coreModule,
        cardFeedModule,
        cardSubviewModule,
        cardFeedDetailModule,
        loadThemeModule,
        aacSdkModule,
        cardFeedContextModule,
        themeSessionModule,
        videoPlayerModule
    )
}

private val coreModule = module { CoreModule.defineModule(this) }

private val aacSdkModule = module { AacSdkModule.defineModule(this) }

private val cardFeedModule = module { CardFeedModule.defineModule(this) }

private val cardSubviewModule = module { CardSubviewModule.defineModule(this) }

private val loadThemeModule = module { LoadThemeModule.defineModule(this) }

private val cardFeedDetailModule = module { CardFeedDetailModule.defineModule(this) }

private val cardFeedContextModule = module { CardFeedContextModule.defineModule(this) }

private val themeSessionModule = module { ThemeSessionModule.defineModule(this) }

private val videoPlayerModule = module { VideoPlayerModule.defineModule(this) }
