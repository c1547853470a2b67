/*
 * Injected facade over DeviceSettingsProvider: reading theme returns the provider's current value
 * each time and assigning it writes straight through, so nothing is cached here.
 */
package device.theme

import javax.inject.Inject
import nz.co.sytevio.mobile.infrastructure.data.providers.DeviceSettingsProvider

class ThemeSettingsManager @Inject constructor(
        private val deviceSettingsProvider: DeviceSettingsProvider) {

    var theme: DeviceSettingsProvider.ThemeSettings
        get() {
            return deviceSettingsProvider.theme
        }
        set(themeSettings) {
            deviceSettingsProvider.theme = themeSettings
        }

}
