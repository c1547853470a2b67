package app.support

/**
 * What the app knows about its installation: its identifier and the alias and user id it is
 * registered under for push messages.
 */
interface AppInfo {
    fun getAppIdentifier(): String

    /** The push alias stored for this device, or null when push is not set up. */
    fun getAlias(): String?

    fun setAlias(alias: String?)

    /** Sets (or with null, clears) the user the push registration belongs to. */
    fun setUserId(userId: String?)
}
