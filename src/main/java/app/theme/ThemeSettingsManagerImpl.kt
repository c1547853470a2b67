/*
 * Passes theme reads and writes straight through to the wrapped device.theme ThemeSettingsManager,
 * which has the same simple name as the interface implemented here, and keeps no copy of its own.
 */
package app.theme

import nz.co.sytevio.mobile.infrastructure.data.providers.DeviceSettingsProvider

class ThemeSettingsManagerImpl(
    private val displaySettingsInteractor: device.theme.ThemeSettingsManager
) : ThemeSettingsManager {

    override var theme: DeviceSettingsProvider.ThemeSettings
        get() = displaySettingsInteractor.theme
        set(themeSettings) {
            displaySettingsInteractor.theme = themeSettings
        }

}
