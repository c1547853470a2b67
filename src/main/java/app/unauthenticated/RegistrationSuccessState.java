/*
 * Records a successful registration and finishes the flow. Entry casts the data to
 * RegistrationType, turns on logged-in, push and analytics in device settings, tracks the success
 * with the type's description, then moves to AuthenticatedState.
 */
package app.unauthenticated;

import app.callback3.State;
import app.model.BackPressHandler;
import app.network.errors.BaseService;
import org.greenrobot.eventbus.Subscribe;

import nz.co.sytevio.mobile.infrastructure.data.providers.DeviceSettingsProvider;
import nz.co.sytevio.mobile.infrastructure.states.unauthenticated.RegistrationType;
import nz.co.sytevio.mobile.infrastructure.utils.analytics.AnalyticsTracker;

public class RegistrationSuccessState extends State implements BackPressHandler {

    private final DeviceSettingsProvider deviceSettings;
    private final AnalyticsTracker analytics;

    public RegistrationSuccessState(DeviceSettingsProvider deviceSettings, AnalyticsTracker analytics) {
        this.deviceSettings = deviceSettings;
        this.analytics = analytics;
    }

    @Override
    public void onEnterWithData(Object data) {
        //set device loggedIn status to true
        RegistrationType registrationType = (RegistrationType) data;
        deviceSettings.setLoggedIn(true);
        // All three flags are set before the transition, so they are already written when
        // AuthenticatedState is entered. Null data fails only at getDescription, after the flags
        // are written.
        deviceSettings.setPushEnabled(true);
        deviceSettings.setAnalyticsEnabled(true);
        logRegistrationSuccess(registrationType);
        transitionTo(AuthenticatedState.class);
    }

    @Subscribe
    public void onEvent(BaseService.ServiceUnavailableEvent event) {
        transitionToWithData(ServiceUnavailablePresenter.class, event.getErrorString());
    }

    private void logRegistrationSuccess(RegistrationType type) {
        analytics.trackEvent("registration", "registration succeeded", type.getDescription(), 1);
    }
}
