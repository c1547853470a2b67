/*
 * Publishes the authenticated screen's state through a MediatorLiveData, with a separate flag for
 * whether the bottom navigation is visible. A sticky EventBus subscriber takes customer profile
 * events. It compares the stored app version with the running one and may first emit a what's-new
 * state built from the introduction source. It then emits a bottom-navigation state driven by the
 * profile's pending flag. Because both emissions use setValue, events must be delivered on the
 * main thread.
 */
package ui.authenticated

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import app.banking.repository.IntroductionSource
import app.device.ClientProvider
import app.support.Version
import resource.Resource
import nz.co.sytevio.mobile.infrastructure.data.providers.DeviceSettingsProvider
import nz.co.sytevio.mobile.infrastructure.utils.analytics.AnalyticsTracker
import nz.co.sytevio.mobile.ui.AuthenticatedViewStateData
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class AuthenticatedViewModel(
    private val savedStateHandle: SavedStateHandle,
    private val analyticsTracker: AnalyticsTracker,
    private val eventBus: EventBus,
    private val whatsNewItemRepository: IntroductionSource,
    private val devicePropertiesProvider: ClientProvider,
    private val deviceSettingsProvider: DeviceSettingsProvider
) : ViewModel() {

    /**
     * Each value is a Resource.Success wrapping either what's-new or bottom-navigation data.
     * Because the later emission replaces the earlier one, an observer that is inactive at that
     * moment sees only the latest value.
     */
    val viewState = MediatorLiveData<Resource<AuthenticatedViewModelData>>()
    /**
     * Starts as true and is only ever changed to false, by hideBottomNavigation.
     */
    val bottomNavigationVisible = MutableLiveData(true)

    /**
     * Copies the introduction items into a list when the state is built.
     */
    private fun emitWhatsNewState() {
        viewState.setValue(
            Resource.Success(
                AuthenticatedViewModelData(
                    viewStateData = AuthenticatedViewStateData.WhatsNewStateData(
                        whatsNewItemRepository.getIntroductionItems().toList()
                    )
                )
            )
        )
    }

    private fun emitBottomNavigationState(hideBottomNav: Boolean) {
        viewState.setValue(
            Resource.Success(
                AuthenticatedViewModelData(
                    viewStateData = AuthenticatedViewStateData.BottomNavigationViewStateData(
                        hideBottomNav
                    )
                )
            )
        )
    }

    /**
     * Being sticky, the handler also receives the last posted profile event as soon as the object
     * is registered, not only events posted afterwards.
     */
    @Subscribe(sticky = true)
    fun onClientStatusEvent(
        event: app.model.CustomerProfile
    ) {
        // For example, stored 1.2.0 and running 1.3.0 pass the check once the introduction is
        // complete, while stored 1.3.0 and running 1.3.0 fail isGreaterThan.
        val oldVersion = Version(deviceSettingsProvider.appVersion).normalize()
        val newVersion = Version(devicePropertiesProvider.version).normalize()
        // Show what's new once the app has been updated from a previously stored version
        if (oldVersion != Version("0.0.0").normalize() &&
            newVersion.isGreaterThan(oldVersion) &&
            whatsNewItemRepository.isIntroductionComplete()
        ) {
            emitWhatsNewState()
        }
        deviceSettingsProvider.setAnonymousId(devicePropertiesProvider.version)
        // This always runs after any what's-new emission, so the bottom-navigation state is the
        // last value viewState holds.
        emitBottomNavigationState(event.isPending)
    }

    fun hideBottomNavigation() {
        // postValue lets this be called from any thread, and the value is applied later on the
        // main thread.
        bottomNavigationVisible.postValue(false)
    }
}
