/*
 * Declares a readable and writable theme setting typed with DeviceSettingsProvider's
 * ThemeSettings.
 */
package device.theme

import nz.co.sytevio.mobile.infrastructure.data.providers.DeviceSettingsProvider

interface ThemeSettingsStore {

    var theme: DeviceSettingsProvider.ThemeSettings

}
