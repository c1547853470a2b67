/*
 * Shows the PIN entry screen and routes on its outcome. Entry stores the registration type passed
 * as data, and each later transition passes it on. A SetPinResult picks success or failure. Both
 * the Galtetor event and the fingerprint-setup event use navigateAfterPin, which prefers
 * fingerprint setup when biometrics are available. The reset event restarts at StartupState, and a
 * service outage goes to the unavailable screen.
 */
package nz.co.sytevio.mobile.infrastructure.states.unauthenticated;

import app.callback3.State;
import app.model.BackPressHandler;
import app.network.errors.BaseService;
import app.support.BiometricAuthenticator;
import app.unauthenticated.RegistrationFailureState;
import app.unauthenticated.RegistrationSuccessState;
import app.unauthenticated.ServiceUnavailablePresenter;
import app.unauthenticated.StartupState;

import nz.co.sytevio.mobile.ui.unauthenticated.UnauthenticatedActivity;

import org.greenrobot.eventbus.Subscribe;

public class PinEntryState extends State implements BackPressHandler {
    /**
     * Codes 0 and 2 both count as success, 1 is failure, and any other code is ignored.
     */
    public static class SetPinResult {
        public final int resultCode;

        public SetPinResult(int resultCode) {
            this.resultCode = resultCode;
        }
    }

    private RegistrationType registrationType;
    private BiometricAuthenticator registrationChecker;

    public PinEntryState(BiometricAuthenticator registrationChecker) {
        this.registrationChecker = registrationChecker;
    }

    @Override
    public void onEnterWithData(Object data) {
        // A non-RegistrationType value throws ClassCastException; null is stored and carried into
        // later transitions.
        registrationType = (RegistrationType) data;
        UnauthenticatedActivity.UnauthenticatedUIEvent event =
                UnauthenticatedActivity.UnauthenticatedUIEvent.create(
                        UnauthenticatedActivity.UnauthenticatedUIEvent.Type.SHOW_PIN_ENTRY_FRAGMENT);
        complete(event);
    }

    /**
     * Goes to fingerprint setup when biometrics are available, otherwise to Galtetor.
     */
    private void navigateAfterPin() {
        if(registrationChecker.isAvailable()) {
            transitionToWithData(FingerprintState.class, registrationType);
        } else {
            transitionToWithData(GaltetorState.class, new GaltetorState.GaltetorData(registrationType));
        }
    }

    @Subscribe
    public void onEvent(UnauthenticatedActivity.GaltetorEvent e) {
        navigateAfterPin();
    }

    @Subscribe
    public void onSetPinResultReturned(SetPinResult event) {
        // Example: a result of 2 goes to RegistrationSuccessState with the stored type, the same
        // as 0.
        switch (event.resultCode) {
            case 0:
            case 2:
                transitionToWithData(RegistrationSuccessState.class, registrationType);
                break;
            case 1:
                transitionToWithData(RegistrationFailureState.class, registrationType);
                break;
            // Unknown codes leave the flow in this state with no transition.
            default:
                break;
        }
    }

    @Subscribe
    public void onEvent(UnauthenticatedActivity.ResetTemporaryPasswordEvent e) {
        // Drops the stored type and restarts the flow from StartupState.
        transitionTo(StartupState.class);
    }

    /**
     * Takes the same route as the Galtetor event.
     */
    @Subscribe
    public void onEvent(UnauthenticatedActivity.FingerprintSetupEvent e) {
        navigateAfterPin();
    }

    @Subscribe
    public void onEvent(BaseService.ServiceUnavailableEvent e){
        transitionToWithData(ServiceUnavailablePresenter.class, e.getErrorString());
    }
}
