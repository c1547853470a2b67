/*
 * Final state of the unauthenticated flow, reporting success through
 * abort(AuthenticationResult.AUTHENTICATED). Entering without data turns the secure screen off,
 * then nulls the session text, the stored credentials and the masked mobile number, in that order,
 * and only then aborts. Entering with data aborts straight away and leaves those values untouched.
 * A service-unavailable event received while active redirects to ServiceUnavailablePresenter with
 * the event's error string.
 */
package app.unauthenticated;

import app.callback3.State;
import app.model.BackPressHandler;
import app.network.errors.BaseService;
import app.support.TextValueHolder;
import app.support.ValueHolder;
import org.greenrobot.eventbus.Subscribe;
import mobilenumber.MaskedMobileNumberHolder;

import nz.co.sytevio.mobile.infrastructure.data.providers.DeviceSettingsProvider;
import nz.co.sytevio.mobile.infrastructure.states.unauthenticated.AuthenticationResult;

public class AuthenticatedState extends State implements BackPressHandler {

    private final TextValueHolder sessionManager;
    private final DeviceSettingsProvider deviceSettings;
    private final ValueHolder credentialsStore;
    private final MaskedMobileNumberHolder tokenStore;

    public AuthenticatedState(TextValueHolder sessionManager, DeviceSettingsProvider deviceSettings, ValueHolder credentialsStore, MaskedMobileNumberHolder tokenStore) {
        this.sessionManager = sessionManager;
        this.deviceSettings = deviceSettings;
        this.credentialsStore = credentialsStore;
        this.tokenStore = tokenStore;
    }

    @Override
    public void onEnter() {
        // All four resets run before abort, so the stored values are already cleared when the
        // result is reported.
        deviceSettings.setSecureScreenEnabled(false);
        sessionManager.setValue(null);
        credentialsStore.setValue(null);
        tokenStore.setMaskedMobileNumber(null);
        abort(AuthenticationResult.AUTHENTICATED);
    }

    @Override
    public void onEnterWithData(Object data) {
        abort(AuthenticationResult.AUTHENTICATED);
    }

    @Subscribe
    public void onEvent(BaseService.ServiceUnavailableEvent event) {
        transitionToWithData(ServiceUnavailablePresenter.class, event.getErrorString());
    }
}
