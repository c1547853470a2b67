/*
 * Builds DisplaySettingsViewModel from injected dependencies for the saved-state factory.
 */
package ui.displaysettings

import androidx.lifecycle.SavedStateHandle
import app.theme.ThemeSettingsManager
import javax.inject.Inject
import nz.co.sytevio.mobile.infrastructure.utils.analytics.AnalyticsTracker
import app.viewmodel.ViewModelFactory

class DisplaySettingsViewModelFactory @Inject constructor(
    private val displaySettingsFacade: ThemeSettingsManager,
    private val analyticsTracker: AnalyticsTracker) : ViewModelFactory<DisplaySettingsViewModel> {

    /**
     * The SavedStateHandle is unused. Every call builds a new view model from the same two
     * injected objects.
     */
    override fun create(handle: SavedStateHandle): DisplaySettingsViewModel = DisplaySettingsViewModel(displaySettingsFacade, analyticsTracker)

}
