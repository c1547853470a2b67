package app.theme

import nz.co.sytevio.mobile.infrastructure.data.providers.DeviceSettingsProvider

/**
 * Holds no theme state itself; both reads and writes pass straight through to the interactor.
 */
class ThemeSettingsManagerImpl(
    private val displaySettingsInteractor: device.theme.DisplaySettingsInteractor
) : ThemeSettingsManager {

    override fun setTheme(themeSettings: DeviceSettingsProvider.ThemeSettings) =
        displaySettingsInteractor.setTheme(themeSettings)

    override fun getTheme() = displaySettingsInteractor.getTheme()

}
