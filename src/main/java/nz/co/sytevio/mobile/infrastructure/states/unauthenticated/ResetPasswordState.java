/*
 * Shows the password reset screen and routes on its result. Entry picks the temporary-password
 * screen for the two temporary types and the general reset screen for every other type. Only the
 * temporary-password screen gets the temporary password as its extra. On success, secure screen is
 * turned off. Guest temporary and guest reset flows then go straight to the authenticated state,
 * and the rest go to fingerprint or PIN setup. On failure, guest types return to login help and
 * the others to identification. A Galtetor event sends the same data back to GaltetorState.
 */
package nz.co.sytevio.mobile.infrastructure.states.unauthenticated;

import app.callback3.State;
import app.model.BackPressHandler;
import app.network.errors.BaseService;
import app.support.BiometricAuthenticator;
import app.unauthenticated.AuthenticatedState;
import app.unauthenticated.IdentificationState;
import app.unauthenticated.ServiceUnavailablePresenter;

import nz.co.sytevio.mobile.infrastructure.data.providers.DeviceSettingsProvider;
import nz.co.sytevio.mobile.ui.unauthenticated.UnauthenticatedActivity;

import org.greenrobot.eventbus.Subscribe;

public class ResetPasswordState extends State implements BackPressHandler {
    public static class ResetPasswordResult {
        public final boolean success;

        public ResetPasswordResult(boolean success) {
            this.success = success;
        }
    }

    /**
     * GaltetorState uses the one-argument constructor for reset flows, leaving temporaryPassword
     * null there.
     */
    public static class ResetPasswordData {
        public ResetPasswordData(String temporaryPassword, RegistrationType registrationType) {
            this.temporaryPassword = temporaryPassword;
            this.registrationType = registrationType;
        }

        public ResetPasswordData(RegistrationType registrationType) {
            this(null, registrationType);
        }

        private final String temporaryPassword;
        private final RegistrationType registrationType;
    }

    private ResetPasswordData data;
    private final BiometricAuthenticator registrationChecker;
    private final DeviceSettingsProvider deviceSettings;

    public ResetPasswordState(BiometricAuthenticator registrationChecker, DeviceSettingsProvider deviceSettings) {
        this.registrationChecker = registrationChecker;
        this.deviceSettings = deviceSettings;
    }

    @Override
    public void onEnterWithData(Object data) {
        this.data = (ResetPasswordData)data;
        UnauthenticatedActivity.UnauthenticatedUIEvent.Type type;
        String temporaryPassword;
        // Example: TEMPORARY_PASSWORD_GUEST shows the temporary-password screen with the stored
        // password. RESETTING_PASSWORD shows the reset screen with a null extra, even if a
        // password is held.
        switch(this.data.registrationType) {
            case TEMPORARY_PASSWORD:
            case TEMPORARY_PASSWORD_GUEST:
                type = UnauthenticatedActivity.UnauthenticatedUIEvent.Type.SHOW_RESET_TEMPORARY_PASSWORD_FRAGMENT;
                temporaryPassword = this.data.temporaryPassword;
                break;
            default:
                type = UnauthenticatedActivity.UnauthenticatedUIEvent.Type.SHOW_RESET_PASSWORD_FRAGMENT;
                temporaryPassword = null;
                break;
        }
        UnauthenticatedActivity.UnauthenticatedUIEvent e = UnauthenticatedActivity.UnauthenticatedUIEvent.createWithExtra(type, temporaryPassword);
        complete(e);
    }

    @Subscribe
    public void onEvent(UnauthenticatedActivity.GaltetorEvent e) {
        // The temporary password goes back into GaltetorData's mobileNumber field, so Galtetor can
        // hand the same value back here.
        transitionToWithData(GaltetorState.class, new GaltetorState.GaltetorData(this.data.temporaryPassword, this.data.registrationType));
    }

    @Subscribe
    public void onResetPasswordReturned(ResetPasswordResult event) {
        if (event.success) {
            // Runs on every success before the route is chosen.
            deviceSettings.setSecureScreenEnabled(false);
            // Guest temporary and guest reset flows skip fingerprint and PIN setup.
            if (data.registrationType == RegistrationType.TEMPORARY_PASSWORD_GUEST || data.registrationType == RegistrationType.RESETTING_PASSWORD_GUEST) {
                transitionTo(AuthenticatedState.class);
            } else if (registrationChecker.isAvailable()) {
                transitionToWithData(FingerprintState.class, data.registrationType);
            } else {
                transitionToWithData(PinEntryState.class, data.registrationType);
            }
        } else {
            // The failure test also covers GUEST_USER, which the success test does not. A
            // GUEST_USER success goes to fingerprint or PIN, but a failure goes to login help.
            if (data.registrationType == RegistrationType.GUEST_USER || data.registrationType == RegistrationType.TEMPORARY_PASSWORD_GUEST || data.registrationType == RegistrationType.RESETTING_PASSWORD_GUEST) {
                transitionTo(LoginHelpState.class);
            } else {
                transitionTo(IdentificationState.class);
            }
        }
    }

    @Subscribe
    public void onEvent(BaseService.ServiceUnavailableEvent e){
        // The stored reset data is not passed on; only the error text reaches the unavailable
        // screen.
        transitionToWithData(ServiceUnavailablePresenter.class, e.getErrorString());
    }
}
