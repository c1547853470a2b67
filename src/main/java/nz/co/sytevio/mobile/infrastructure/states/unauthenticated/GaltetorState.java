/*
 * Drives the Galtetor step of the unauthenticated flow. Entry stores the GaltetorData and shows
 * the Galtetor fragment. The fragment's extra says whether the user appears in the toolbar. For
 * FORGOT_CODE, entry also raises a local-unregister event. A GaltetorResult of 0 picks the next
 * state by registration type, often checking whether a masked mobile number is held. The choices
 * are two-factor, fingerprint or PIN setup, password reset, or the authenticated state. Any other
 * result code, or a move-to-pre-login event, goes through navigateNext to registration failure or
 * login help. Every handler reads data, so onEnterWithData must run first.
 */
package nz.co.sytevio.mobile.infrastructure.states.unauthenticated;

import app.callback3.State;
import app.model.BackPressHandler;
import app.network.errors.BaseService;
import app.payments.contract.TransferView;
import app.support.BiometricAuthenticator;
import app.unauthenticated.AuthenticatedState;
import app.unauthenticated.RegistrationFailureState;
import app.unauthenticated.ServiceUnavailablePresenter;
import app.unauthenticated.StartupState;

import mobilenumber.MaskedMobileNumberHolder;

import nz.co.sytevio.mobile.infrastructure.data.model.authentication.TwoFactorAuthenticationData;
import nz.co.sytevio.mobile.ui.unauthenticated.UnauthenticatedActivity;

import org.greenrobot.eventbus.Subscribe;

/**
 * Galtetor step. The GaltetorData set on entry decides every later route.
 */
public class GaltetorState extends State implements BackPressHandler {
    public static class GaltetorData {
        /**
         * Can carry something other than a phone number: ResetPasswordState and LoginResultState
         * put a temporary password here, and GaltetorState hands it on to ResetPasswordState or
         * two-factor.
         */
        private final String mobileNumber;
        private final RegistrationType registrationType;
        private final String extra;
        private final Boolean unregisterLocal;

        public GaltetorData(String mobileNumber, RegistrationType registrationType) {
            this.mobileNumber = mobileNumber;
            this.registrationType = registrationType;
            this.extra = null;
            this.unregisterLocal = false;
        }

        /**
         * Delegates with a null mobile number, so later reset or two-factor steps get no value
         * from this field.
         */
        public GaltetorData(RegistrationType registrationType) {
            this(null, registrationType);
        }

    }

    /**
     * Code 0 means success and is routed by registration type; every other code goes through
     * navigateNext.
     */
    public static class GaltetorResult {
        public final int resultCode;

        public GaltetorResult(int resultCode) {
            this.resultCode = resultCode;
        }
    }

    private final TransferView tracker;
    private final BiometricAuthenticator registrationChecker;
    private GaltetorData data;
    private final MaskedMobileNumberHolder mobileSettings;

    public GaltetorState(BiometricAuthenticator registrationChecker, MaskedMobileNumberHolder mobileSettings, TransferView tracker) {
        this.registrationChecker = registrationChecker;
        this.mobileSettings = mobileSettings;
        this.tracker = tracker;
    }

    /**
     * Splits by registration type. Registration and reset types go to RegistrationFailureState
     * with that type, and login and guest types go to LoginHelpState. Types with no case here,
     * such as RESETTING_PASSWORD_GUEST, leave the switch with no transition.
     */
    private void navigateNext() {
        switch (data.registrationType) {
            case NEW_USER:
            case NOT_REGISTERED:
            case TEMPORARY_PASSWORD:
            case FORGOT_CODE:
            case RESETTING_PASSWORD:
                transitionToWithData(RegistrationFailureState.class, data.registrationType);
                break;
            case JUST_LOGGING_IN:
            case TEMPORARY_PASSWORD_GUEST:
            case GUEST_USER:
                transitionTo(LoginHelpState.class);
        }
    }

    /**
     * Precondition: a masked mobile number is stored. The result handler checks
     * hasMaskedMobileNumber before calling this, and a null value throws IllegalStateException
     * instead of starting two-factor. The entry point is GALTETOR, and data.mobileNumber goes
     * along as the last argument.
     */
    private void startTwoFactor() {
        String maskedMobileNumber = mobileSettings.getMaskedMobileNumber();
        if(maskedMobileNumber == null) {
            throw new IllegalStateException("Should not enter this method with empty masked mobile number");
        }
        else {
            transitionToWithData(TwoFactorAuthenticationState.class, new TwoFactorAuthenticationData(data.registrationType, TwoFactorAuthenticationState.TwoFactorEntryPoint.GALTETOR, maskedMobileNumber, data.mobileNumber));
        }
    }

    /**
     * Chooses fingerprint setup when biometrics report available, otherwise PIN entry, passing the
     * registration type unchanged.
     */
    private void routeAfterGaltetor() {
        if(registrationChecker.isAvailable()) {
            transitionToWithData(FingerprintState.class, data.registrationType);
        } else {
            transitionToWithData(PinEntryState.class, data.registrationType);
        }
    }

    @Override
    public void onEnterWithData(Object event) {
        data = (GaltetorData) event;
        // Only JUST_LOGGING_IN hides the user: that type gives false, and every other type, for
        // example NEW_USER, gives true.
        boolean userDisplayedInToolbar = data.registrationType != RegistrationType.JUST_LOGGING_IN;

        UnauthenticatedActivity.UnauthenticatedUIEvent uiEvent =
                UnauthenticatedActivity.UnauthenticatedUIEvent.createWithExtra(
                        UnauthenticatedActivity.UnauthenticatedUIEvent.Type.SHOW_GALTETOR_FRAGMENT,
                        userDisplayedInToolbar);
        complete(uiEvent);

        // Runs after the Galtetor screen event, so for FORGOT_CODE the fragment is shown before
        // the local-unregister event is raised.
        if (RegistrationType.FORGOT_CODE == data.registrationType) {
            UnauthenticatedActivity.UnauthenticatedUIEvent eventTerminate =
                    UnauthenticatedActivity.UnauthenticatedUIEvent.createWithExtra(
                            UnauthenticatedActivity.UnauthenticatedUIEvent.Type.UNREGISTER_LOCAL,
                                Boolean.FALSE);
            terminate(eventTerminate);
        }
    }

    @Subscribe
    public void onEvent(BaseService.ServiceUnavailableEvent e){
        transitionToWithData(ServiceUnavailablePresenter.class, e.getErrorString());
    }


    @Subscribe
    public void onGaltetorResultReturned(GaltetorResult result) {
        if (result.resultCode == 0) {
            // Worked route: NEW_USER with no masked number goes to routeAfterGaltetor and on to
            // FingerprintState when biometrics are available. With a masked number, it goes to
            // two-factor instead.
            switch (data.registrationType) {
                case NEW_USER:
                case NOT_REGISTERED:
                    if(!mobileSettings.hasMaskedMobileNumber()) {
                        routeAfterGaltetor();
                    } else {
                        startTwoFactor();
                    }
                    break;
                case FORGOT_CODE:
                    routeAfterGaltetor();
                    break;
                case JUST_LOGGING_IN:
                    transitionTo(AuthenticatedState.class);
                    break;
                case GUEST_USER:
                    // The masked-number test is the reverse of the NEW_USER case: a guest with a
                    // number goes to two-factor, and a guest without one is authenticated
                    // directly.
                    if(mobileSettings.hasMaskedMobileNumber()) {
                        startTwoFactor();
                    } else {
                        transitionTo(AuthenticatedState.class);
                    }
                    break;
                case TEMPORARY_PASSWORD_GUEST:
                case TEMPORARY_PASSWORD:
                    if(!mobileSettings.hasMaskedMobileNumber()) {
                        // The temporary password held in data.mobileNumber becomes
                        // ResetPasswordData's temporary password.
                        transitionToWithData(ResetPasswordState.class, new ResetPasswordState.ResetPasswordData(data.mobileNumber, data.registrationType));
                    } else {
                        startTwoFactor();
                    }
                    break;
                case RESETTING_PASSWORD:
                case RESETTING_PASSWORD_GUEST:
                    // Reset flows carry no temporary password, so the reset screen is shown
                    // without one.
                    transitionToWithData(ResetPasswordState.class, new ResetPasswordState.ResetPasswordData(data.registrationType));
            }
        } else {
            navigateNext();
        }
    }

    @Subscribe
    public void onEvent(UnauthenticatedActivity.MoveToPreLoginEvent e) {
        navigateNext();
    }

    @Subscribe
    public void onEvent(UnauthenticatedActivity.ValidateCodeEvent e) {
        // Passes only the registration type; the stored mobile number is not carried to
        // validation.
        transitionToWithData(ValidateMobileNumberState.class, data.registrationType);
    }

    @Subscribe
    public void onEvent(UnauthenticatedActivity.CredentialsEvent event) {
        // Restarts the flow from StartupState and drops the stored GaltetorData route.
        transitionTo(StartupState.class);
    }
}
