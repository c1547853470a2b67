/*
 * Builds AuthenticatedViewModel instances for the generic ViewModelFactory contract. Dependency
 * injection supplies the shared collaborators once, through the constructor. Each call to create
 * receives a SavedStateHandle, which SavedStateViewModelFactory provides, and returns a new view
 * model built from that handle and the same collaborators.
 */
package ui.authenticated

import androidx.lifecycle.SavedStateHandle
import app.banking.repository.IntroductionSource
import app.device.ClientProvider as DevicePropertiesClientProvider
import app.viewmodel.ViewModelFactory
import javax.inject.Inject
import nz.co.sytevio.mobile.infrastructure.data.providers.DeviceSettingsProvider
import nz.co.sytevio.mobile.infrastructure.utils.analytics.AnalyticsTracker
import org.greenrobot.eventbus.EventBus

class AuthenticatedViewModelFactory
@Inject constructor(
    private val analyticsTracker: AnalyticsTracker,
    private val eventBus: EventBus,
    private val whatsNewItemRepository: IntroductionSource,
    private val devicePropertiesProvider: DevicePropertiesClientProvider,
    private val deviceSettingsProvider: DeviceSettingsProvider
) : ViewModelFactory<AuthenticatedViewModel> {

    // The handle must come first and the rest must follow AuthenticatedViewModel's constructor
    // order. Each parameter has a distinct type, so a swapped argument would fail to compile.
    override fun create(handle: SavedStateHandle): AuthenticatedViewModel {
        return AuthenticatedViewModel(
            handle,
            analyticsTracker,
            eventBus,
            whatsNewItemRepository,
            devicePropertiesProvider,
            deviceSettingsProvider
        )
    }
}
