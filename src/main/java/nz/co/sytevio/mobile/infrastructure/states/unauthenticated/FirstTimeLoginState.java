/*
 * Shows the first-time-login screen and routes on its result. It is entered either with
 * FirstTimeLoginDetails, which are stored and passed to the screen, or with no data, which shows
 * the screen with a null extra. A FirstTimeLoginResult posted on the bus then decides the route.
 * Success always goes to registration success tagged FIRST_TIME_LOGIN. Failure goes to login help
 * when either the stored details or the result's own details mark a guest user, and to
 * registration failure otherwise.
 */
package nz.co.sytevio.mobile.infrastructure.states.unauthenticated;

import app.callback3.State;
import app.model.BackPressHandler;
import app.network.errors.BaseService;
import app.unauthenticated.RegistrationFailureState;
import app.unauthenticated.RegistrationSuccessState;
import app.unauthenticated.ServiceUnavailablePresenter;

import nz.co.sytevio.mobile.ui.unauthenticated.UnauthenticatedActivity;

import org.greenrobot.eventbus.Subscribe;

public class FirstTimeLoginState extends State implements BackPressHandler {
    /**
     * LoginResultState builds this for login code 6, filling mobileNumber from its auth service
     * value.
     */
    public static class FirstTimeLoginDetails {
        public String mobileNumber;
        public RegistrationType registrationType;

        public FirstTimeLoginDetails(String mobileNumber, RegistrationType registrationType) {
            this.mobileNumber = mobileNumber;
            this.registrationType = registrationType;
        }
    }

    /**
     * Outcome posted back on the bus; its optional details are a second place the failure branch
     * looks for a guest registration type.
     */
    public static class FirstTimeLoginResult {
        private final boolean success;
        /**
         * Stays null when the one-argument constructor is used, so the failure branch then relies
         * on the stored details alone.
         */
        private FirstTimeLoginDetails details = null;

        public FirstTimeLoginResult(boolean success){
            this.success = success;
        }

        public FirstTimeLoginResult(boolean success, FirstTimeLoginDetails details){
            this.success = success;
            this.details = details;
        }
    }

    private FirstTimeLoginDetails details;

    @Override
    public void onEnterWithData(Object data) {
        // A non-FirstTimeLoginDetails value throws ClassCastException here; the same object is
        // then sent as the screen extra.
        details = (FirstTimeLoginDetails) data;
        showFirstTimeLogin(details);
    }

    @Subscribe
    public void onFirstTimeLoginReturned(FirstTimeLoginResult result) {
        if (result.success) {
            // The stored registration type is not passed on; success reports FIRST_TIME_LOGIN in
            // every case.
            transitionToWithData(RegistrationSuccessState.class, RegistrationType.FIRST_TIME_LOGIN);
        } else {
            // Either source can mark a guest. For example, entering through onEnter leaves the
            // stored details as they were, but a result carrying GUEST_USER details still leads to
            // LoginHelpState.
            if ((details != null && details.registrationType == RegistrationType.GUEST_USER)||(result.details != null && result.details.registrationType == RegistrationType.GUEST_USER)) {
                transitionTo(LoginHelpState.class);
            } else {
                transitionToWithData(RegistrationFailureState.class, RegistrationType.FIRST_TIME_LOGIN);
            }
        }
    }

    private void showFirstTimeLogin(FirstTimeLoginDetails details) {
        UnauthenticatedActivity.UnauthenticatedUIEvent event =
                UnauthenticatedActivity.UnauthenticatedUIEvent.createWithExtra(
                        UnauthenticatedActivity.UnauthenticatedUIEvent.Type.SHOW_FIRST_TIME_LOGIN,
                        details);
        complete(event);
    }

    @Override
    public void onEnter() {
        // Entered without data: the screen gets a null extra, and the details field is left as it
        // was.
        showFirstTimeLogin(null);
    }

    @Subscribe
    public void onEvent(BaseService.ServiceUnavailableEvent e) {
        transitionToWithData(ServiceUnavailablePresenter.class, e.getErrorString());
    }
}
