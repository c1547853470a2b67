/*
 * Records a failed registration and restarts identification. Entry takes a RegistrationType, marks
 * the device not logged in, tracks the failure with the type's description, then moves to
 * IdentificationState.
 */
package app.unauthenticated;

import app.callback3.State;
import app.model.BackPressHandler;
import app.network.errors.BaseService;
import org.greenrobot.eventbus.Subscribe;

import nz.co.sytevio.mobile.infrastructure.data.providers.DeviceSettingsProvider;
import nz.co.sytevio.mobile.infrastructure.states.unauthenticated.RegistrationType;
import nz.co.sytevio.mobile.infrastructure.utils.analytics.AnalyticsTracker;

public class RegistrationFailureState extends State implements BackPressHandler {

    private final DeviceSettingsProvider deviceSettings;
    private final AnalyticsTracker analytics;

    public RegistrationFailureState(DeviceSettingsProvider deviceSettings, AnalyticsTracker analytics) {
        this.deviceSettings = deviceSettings;
        this.analytics = analytics;
    }

    @Override
    public void onEnterWithData(Object data) {
        //set device loggedIn status to false
        RegistrationType registrationType = (RegistrationType) data;
        deviceSettings.setLoggedIn(false);
        //log registration failure event
        logRegistrationFailure(registrationType);
        transitionTo(IdentificationState.class);
    }

    @Subscribe
    public void onEvent(BaseService.ServiceUnavailableEvent event) {
        transitionToWithData(ServiceUnavailablePresenter.class, event.getErrorString());
    }

    private void logRegistrationFailure(RegistrationType type) {
        // Each entry sends exactly one event, with the type's description as its third argument.
        analytics.trackEvent("registration", "registration failed", type.getDescription(), 1);
    }
}
