/*
 * Manages the display theme for a settings screen. selectTheme stores the choice in the settings
 * manager and sends an analytics event. loadThemeSettings reads the stored theme and posts it to
 * themeState for the view to observe.
 */
package settings.theme

import androidx.lifecycle.ViewModel
import app.model.SingleLiveEvent
import app.theme.ThemeSettingsManager
import resource.Resource
import nz.co.sytevio.mobile.infrastructure.data.providers.DeviceSettingsProvider.ThemeSettings
import nz.co.sytevio.mobile.infrastructure.utils.analytics.AnalyticsTracker
import ui.displaysettings.postThemeSettings
import ui.settings.display.DisplaySettingsViewState

class ThemeViewModel(
    private val displaySettingsFacade: ThemeSettingsManager,
    private val analyticsTracker: AnalyticsTracker
) : ViewModel() {

    /**
     * Values are posted through the postThemeSettings extension.
     */
    val themeState: SingleLiveEvent<Resource<DisplaySettingsViewState>> = SingleLiveEvent()

    private fun trackThemeSelected(selectedTheme: ThemeSettings) {
        // Any theme other than SYSTEM or DARK is reported as light mode; for example, DARK sends
        // "Dark Mode".
        val currentTheme = when (selectedTheme) {
            ThemeSettings.SYSTEM -> "Use Device Settings"
            ThemeSettings.DARK -> "Dark Mode"
            else -> "Light Mode"
        }
        analyticsTracker.send("Settings", "Selected theme", currentTheme)
    }

    fun selectTheme(theme: ThemeSettings) {
        displaySettingsFacade.theme = theme
        trackThemeSelected(theme)
    }

    fun loadThemeSettings() {
        val theme = displaySettingsFacade.theme
        themeState.postThemeSettings(theme)
    }
}
