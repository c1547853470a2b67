/*
 * Implements ViewModelFactory so ZalnoVoViewModel can be created through a saved-state factory
 * that supplies a SavedStateHandle.
 */
package alerts.carousel

import alerts.AlertsRepository
import androidx.lifecycle.SavedStateHandle
import app.device.ExternalNavigator
import app.viewmodel.ViewModelFactory
import javax.inject.Inject
import nz.co.sytevio.mobile.infrastructure.utils.analytics.AnalyticsTracker

/**
 * Builds ZalnoVoViewModel from injected dependencies.
 */
class ZalnoVoViewModelFactory @Inject constructor(
    private val alertsFacade: AlertsRepository,
    private val externalUrlHandler: ExternalNavigator,
    private val analyticsTracker: AnalyticsTracker
) : ViewModelFactory<ZalnoVoViewModel> {

    /**
     * The handle is unused. Each call builds a new ZalnoVoViewModel that shares the same three
     * injected dependencies.
     */
    override fun create(handle: SavedStateHandle) =
        ZalnoVoViewModel(
            alertsFacade = alertsFacade,
            externalUrlHandler = externalUrlHandler,
            analyticsTracker = analyticsTracker
        )
}
