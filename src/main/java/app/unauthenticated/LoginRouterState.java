/*
 * Maps an int code passed on entry to the next state. Analytics are sent only for code 0, before
 * moving to AuthenticatedState. Codes 12, 9 and 10 all open UnauthenticatedPresenter and differ
 * only in the RegistrationType they pass.
 */
package app.unauthenticated;

import app.callback3.State;
import app.model.BackPressHandler;
import app.network.errors.BaseService;
import org.greenrobot.eventbus.Subscribe;

import nz.co.sytevio.mobile.infrastructure.states.unauthenticated.RegistrationType;
import nz.co.sytevio.mobile.infrastructure.utils.analytics.AnalyticsTracker;

public class LoginRouterState extends State implements BackPressHandler {

    private final AnalyticsTracker analytics;

    public LoginRouterState(AnalyticsTracker analytics) {
        this.analytics = analytics;
    }

    @Override
    public void onEnterWithData(Object data) {
        // data must be an Integer: unboxing null throws NullPointerException, and any other type
        // throws ClassCastException. Codes not listed, such as 5, match no case, and the state
        // makes no transition and stays where it is.
        switch ((int) data) {
            case 0:
                analytics.send("Authentication", "Fingerprint ID", null);
                transitionTo(AuthenticatedState.class);
                break;
            case 3:
                transitionTo(ObsoleteState.class);
                break;
            case 7:
                transitionTo(NotAuthenticatedState.class);
                break;
            case 12:
                transitionToWithData(UnauthenticatedPresenter.class, RegistrationType.TEMPORARY_PASSWORD);
                break;
            case 9:
                transitionToWithData(UnauthenticatedPresenter.class, RegistrationType.FORGOT_CODE);
                break;
            case 10:
                transitionToWithData(UnauthenticatedPresenter.class, RegistrationType.NOT_REGISTERED);
                break;
        }
    }

    @Subscribe
    public void onEvent(BaseService.ServiceUnavailableEvent event) {
        transitionToWithData(ServiceUnavailablePresenter.class, event.getErrorString());
    }
}
