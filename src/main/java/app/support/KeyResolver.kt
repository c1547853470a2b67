package app.support

/**
 * Derives the values that tie a login or a registration to this device.
 */
interface KeyResolver {
    /** The registration token for the user on this device. */
    fun resolve(username: String, uuid: String, userId: String): String

    /** The value sent with a PIN login from this device. */
    fun resolveForDevice(pin: String, uuid: String): String
}
