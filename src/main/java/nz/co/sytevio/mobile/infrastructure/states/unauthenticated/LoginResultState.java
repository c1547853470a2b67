/*
 * Routes a finished login by its numeric code. On entry it unpacks a LoginOutcome and refreshes
 * the masked mobile number. It then switches on the code to pick the next state and build that
 * state's data. The auth service value is passed on as a temporary password for code 2 and as the
 * mobile number for code 6. Codes 0 to 10 each have a route; any other code causes no transition.
 */
package nz.co.sytevio.mobile.infrastructure.states.unauthenticated;

import app.callback3.State;
import app.model.BackPressHandler;
import app.network.errors.BaseService;
import app.support.ValueHolder;
import app.unauthenticated.NotAuthenticatedState;
import app.unauthenticated.ObsoleteState;
import app.unauthenticated.ServiceUnavailablePresenter;

import mobilenumber.MaskedMobileNumberHolder;

import nz.co.sytevio.mobile.infrastructure.data.model.authentication.TwoFactorAuthenticationData;

import org.greenrobot.eventbus.Subscribe;

public class LoginResultState extends State implements BackPressHandler {
    private final ValueHolder authService;
    private final MaskedMobileNumberHolder mobileNumberStore;
    /**
     * Starts empty, so codes 7 and 9 send an empty string when no masked number was ever stored.
     * loadMobileNumber overwrites it only with a non-null value, so a number from an earlier entry
     * stays.
     */
    private String mobileNumber = "";

    public static class LoginCode {
        public final int code;

        public LoginCode(int code) {
            this.code = code;
        }
    }

    public LoginResultState(ValueHolder authService, MaskedMobileNumberHolder mobileNumberStore) {
        this.authService = authService;
        this.mobileNumberStore = mobileNumberStore;
    }

    private void loadMobileNumber() {
        if(mobileNumberStore.getMaskedMobileNumber() != null) {
            mobileNumber = mobileNumberStore.getMaskedMobileNumber();
        }
    }

    @Override
    public void onEnterWithData(Object data) {
        LoginOutcome outcome = (LoginOutcome)data;
        LoginCode loginCode = outcome.getResult();
        RegistrationType registrationType = outcome.getRegistrationType();
        
        // Must run before the switch, because codes 7 and 9 read the field it sets.
        loadMobileNumber();
        switch (loginCode.code) {
            case 0:
                // Code 0 keeps the incoming registration type.
                transitionToWithData(GaltetorState.class, new GaltetorState.GaltetorData(registrationType));
                break;
            case 1: // Not registered - set up fresh
                // Example: code 1 with JUST_LOGGING_IN becomes NEW_USER for Galtetor, but a guest
                // stays GUEST_USER.
                if(registrationType == RegistrationType.GUEST_USER) {
                    transitionToWithData(GaltetorState.class, new GaltetorState.GaltetorData(RegistrationType.GUEST_USER));
                } else {
                    transitionToWithData(GaltetorState.class, new GaltetorState.GaltetorData(RegistrationType.NEW_USER));
                }
                break;
            case 2: // Temporary password
                if(registrationType == RegistrationType.GUEST_USER) {
                    // authService's value travels in GaltetorData's mobileNumber field and can
                    // later reach ResetPasswordState as the temporary password.
                    transitionToWithData(GaltetorState.class, new GaltetorState.GaltetorData(authService.getValue(), RegistrationType.TEMPORARY_PASSWORD_GUEST));
                } else {
                    transitionToWithData(GaltetorState.class, new GaltetorState.GaltetorData(authService.getValue(), RegistrationType.TEMPORARY_PASSWORD));
                }
                break;
            case 3: // Old client - obsolete
                transitionTo(ObsoleteState.class);
                break;
            case 4: // Not authenticated
                transitionTo(NotAuthenticatedState.class);
                break;
            case 5: // Validate mobile number case
            case 10:
                // Codes 5 and 10 share this route and pass the registration type unchanged.
                transitionToWithData(ValidateMobileNumberState.class, registrationType);
                break;
            case 6: // first time login
                // The auth service value becomes the first-time-login mobile number, paired with
                // the incoming type.
                transitionToWithData(FirstTimeLoginState.class, new FirstTimeLoginState.FirstTimeLoginDetails(authService.getValue(), registrationType));
                break;
            case 7: // 2fa
                // Uses the three-argument data, so two-factor gets the masked number but no
                // unmasked one.
                transitionToWithData(TwoFactorAuthenticationState.class, new TwoFactorAuthenticationData(registrationType, TwoFactorAuthenticationState.TwoFactorEntryPoint.FTL_LOGIN, mobileNumber));
                break;
            case 8:
                // Enters without data, which takes FirstTimeLoginState's onEnter path and shows
                // its screen with a null extra.
                transitionTo(FirstTimeLoginState.class);
                break;
            case 9:
                // Same as code 7 except for the FTL_LOGIN_FROM_GALTETOR entry point.
                transitionToWithData(TwoFactorAuthenticationState.class, new TwoFactorAuthenticationData(registrationType, TwoFactorAuthenticationState.TwoFactorEntryPoint.FTL_LOGIN_FROM_GALTETOR, mobileNumber));                break;
        }
    }

    @Subscribe
    public void onEvent(BaseService.ServiceUnavailableEvent e){
        transitionToWithData(ServiceUnavailablePresenter.class, e.getErrorString());
    }
}
