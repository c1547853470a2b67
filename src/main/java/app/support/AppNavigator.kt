package app.support

/**
 * Navigates between the app's top-level screens; bound in the app component.
 */
interface AppNavigator
