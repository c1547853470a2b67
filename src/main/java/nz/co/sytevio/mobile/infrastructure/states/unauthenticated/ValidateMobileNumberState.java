/*
 * Shows mobile number validation and routes on the verification result. Entry stores the
 * registration type and tells the screen whether this is a guest. A verified number starts a
 * Galtetor reset, and the reset type is picked by whether the user is a guest. An unverified
 * number sends guests to login help and others back to UnauthenticatedPresenter with their type.
 * Credentials and pre-login events give the user a way back out.
 */
package nz.co.sytevio.mobile.infrastructure.states.unauthenticated;

import app.callback3.State;
import app.model.BackPressHandler;
import app.network.errors.BaseService;
import app.unauthenticated.ServiceUnavailablePresenter;
import app.unauthenticated.UnauthenticatedPresenter;

import nz.co.sytevio.mobile.ui.unauthenticated.UnauthenticatedActivity;

import org.greenrobot.eventbus.Subscribe;

public class ValidateMobileNumberState extends State implements BackPressHandler {
    public static class VerifyMobileNumberResult {
        public final boolean verified;


        public VerifyMobileNumberResult(boolean verified) {
            this.verified = verified;
        }
    }

    private RegistrationType registrationType;

    @Override
    public void onEnterWithData(Object data) {
        registrationType = (RegistrationType) data;
        // The extra is true only for GUEST_USER; RESETTING_PASSWORD and every other type give
        // false.
        UnauthenticatedActivity.UnauthenticatedUIEvent event =
                UnauthenticatedActivity.UnauthenticatedUIEvent
                        .createWithExtra(
                                UnauthenticatedActivity.UnauthenticatedUIEvent.Type.SHOW_VALIDATE_MOBILE_NUMBER_FRAGMENT,
                                registrationType == RegistrationType.GUEST_USER);
        complete(event);
    }

    @Subscribe
    public void onEvent(UnauthenticatedActivity.CredentialsEvent e){
        transitionToWithData(UnauthenticatedPresenter.class, registrationType);
    }

    @Subscribe
    public void onVerifyMobileNumberReturn(VerifyMobileNumberResult result) {
        if (result.verified) {
            // Example: GUEST_USER becomes RESETTING_PASSWORD_GUEST, and any other type, such as
            // NEW_USER, becomes RESETTING_PASSWORD.
            RegistrationType type = registrationType == RegistrationType.GUEST_USER ? RegistrationType.RESETTING_PASSWORD_GUEST : RegistrationType.RESETTING_PASSWORD;
            transitionToWithData(GaltetorState.class, new GaltetorState.GaltetorData(type));
        } else {
            // Guests fall back to login help, while other types restart through
            // UnauthenticatedPresenter with the stored type.
            if(registrationType == RegistrationType.GUEST_USER) {
                transitionTo(LoginHelpState.class);
            } else {
                transitionToWithData(UnauthenticatedPresenter.class, registrationType);
            }
        }
    }

    @Subscribe
    public void onEvent(UnauthenticatedActivity.MoveToPreLoginEvent e) {
        // Goes to login help without data, so its onEnter path runs.
        transitionTo(LoginHelpState.class);
    }

    @Subscribe
    public void onEvent(BaseService.ServiceUnavailableEvent e){
        transitionToWithData(ServiceUnavailablePresenter.class, e.getErrorString());
    }
}
