package app.network.api

/**
 * Holds what device-level services (such as geocoding) need from the app; ServiceModule binds it
 * to a ContextHolder.
 */
interface SettingsStore
