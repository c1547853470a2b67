package settings.theme

import androidx.lifecycle.SavedStateHandle
import app.viewmodel.ViewModelFactory
import app.theme.ThemeSettingsManager
import nz.co.sytevio.mobile.infrastructure.utils.analytics.AnalyticsTracker
import javax.inject.Inject

/**
 * Returns an instance of [ThemeViewModel] to be bound to UI based
 * views where an instance of the view model is required.
 */
class ThemeViewModelFactory @Inject constructor(
    private val displaySettingsFacade: ThemeSettingsManager,
    private val analyticsTracker: AnalyticsTracker
) : ViewModelFactory<ThemeViewModel> {
    /**
     * Each call builds a new view model. The injected manager and tracker are shared by every
     * instance this factory creates.
     */
    override fun create(handle: SavedStateHandle): ThemeViewModel = ThemeViewModel(
        displaySettingsFacade = displaySettingsFacade,
        analyticsTracker = analyticsTracker
    )
}
