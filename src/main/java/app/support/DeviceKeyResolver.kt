package app.support

import nz.co.sytevio.mobile.infrastructure.data.providers.DeviceSettingsProvider

/**
 * KeyResolver over the device settings: both values are SHA-256 hashes (HashUtils) of their
 * inputs joined with this device's token, so they only match from this device.
 */
class DeviceKeyResolver(private val deviceSettings: DeviceSettingsProvider) : KeyResolver {

    override fun resolve(username: String, uuid: String, userId: String): String =
        HashUtils.hash(listOf(username, uuid, userId, deviceSettings.deviceToken.orEmpty()).joinToString(":"))

    override fun resolveForDevice(pin: String, uuid: String): String =
        HashUtils.hash(listOf(pin, uuid, deviceSettings.deviceToken.orEmpty()).joinToString(":"))
}
