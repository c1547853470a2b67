package nz.co.sytevio.mobile.ui.settings

/**
 * A settings screen that ScreenInjector.injectSettingsScreen can inject. It names no members of
 * its own; the injector only needs the type.
 */
interface SettingsScreen
