package app.support

/**
 * The app navigator of the installed app.
 */
class DefaultAppNavigator : AppNavigator
