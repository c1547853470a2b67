/*
 * Holds the display-settings view state. On request it publishes one of two fixed states through
 * the extension helpers.
 */
package ui.displaysettings

import androidx.lifecycle.ViewModel
import app.model.SingleLiveEvent
import app.theme.ThemeSettingsManager
import nz.co.sytevio.mobile.infrastructure.utils.analytics.AnalyticsTracker
import resource.Resource
import ui.settings.display.DisplaySettingsViewState

class DisplaySettingsViewModel(
    private val displaySettingsFacade: ThemeSettingsManager,
    private val analyticsTracker: AnalyticsTracker) : ViewModel() {

    /**
     * Each show call posts a Resource.Success here that wraps exactly one data item.
     */
    val viewState = SingleLiveEvent<Resource<DisplaySettingsViewState>>()

    fun showDefaultSettings() {
        viewState.postDefaultState()
    }

    fun showAlternateSettings() {
        viewState.postAlternateState()
    }


}
