package app.support

import nz.co.sytevio.mobile.infrastructure.data.providers.DeviceSettingsProvider

/**
 * KeyResolver for this installation: both values are the same SHA-256 hash (HashUtils) of the PIN
 * joined with this installation's UUID, so the PIN set on registration (Security/PinSet) is the one a
 * PIN login (Authentication/PINAuthenticate) sends, after a restart too (the device settings, e.g. its
 * token, live in memory only).
 */
class DeviceKeyResolver(private val deviceSettings: DeviceSettingsProvider) : KeyResolver {

    override fun resolve(username: String, uuid: String, userId: String): String = resolveForDevice(username, uuid)

    override fun resolveForDevice(pin: String, uuid: String): String =
        HashUtils.hash(listOf(pin, uuid).joinToString(":"))
}
