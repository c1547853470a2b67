/*
 * Runs a PIN login through a TaskListener from the injected provider and turns its result into the
 * next state. Entry passes a callback and the entry data to dispatch; the callback casts each
 * result to PinLoginResultType and switches on it. Several results reuse UnauthenticatedPresenter
 * with different RegistrationTypes, while PASSWORD_RESET goes to ValidateMobileNumberState
 * instead.
 */
package app.unauthenticated;

import javax.inject.Provider;

import app.callback3.State;
import app.callback3.TaskListener;
import app.model.BackPressHandler;
import app.network.errors.BaseService;
import org.greenrobot.eventbus.Subscribe;

import nz.co.sytevio.mobile.infrastructure.states.pinLogin.PinLoginResultType;
import nz.co.sytevio.mobile.infrastructure.states.unauthenticated.LoginHelpState;
import nz.co.sytevio.mobile.infrastructure.states.unauthenticated.ValidateMobileNumberState;
import nz.co.sytevio.mobile.infrastructure.states.unauthenticated.RegistrationType;
import nz.co.sytevio.mobile.ui.unauthenticated.UnauthenticatedActivity;

public class PinLoginState extends State implements BackPressHandler {

    private final Provider<TaskListener> pinLoginProvider;

    public PinLoginState(Provider<TaskListener> pinLoginProvider) {
        this.pinLoginProvider = pinLoginProvider;
    }

    @Override
    public void onEnterWithData(Object data) {
        // A TaskListener is taken from the provider on every entry, so whether each login gets its
        // own listener depends on how the provider is bound.
        pinLoginProvider.get().dispatch(type -> {
            // A result that is not a PinLoginResultType throws ClassCastException inside the
            // callback.
            switch (((PinLoginResultType) type)) {
                case SUCCESS:
                    transitionTo(AuthenticatedState.class);
                    break;
                case RESET_REQUIRED:
                    transitionToWithData(UnauthenticatedPresenter.class, RegistrationType.FORGOT_CODE);
                    break;
                case PASSWORD_RESET:
                    transitionToWithData(ValidateMobileNumberState.class, RegistrationType.RESETTING_PASSWORD);
                    break;
                case TEMPORARY_PASSWORD:
                    transitionToWithData(UnauthenticatedPresenter.class, RegistrationType.TEMPORARY_PASSWORD);
                    break;
                case OBSOLETE:
                    transitionTo(ObsoleteState.class);
                    break;
                case DEPRECATED:
                    transitionTo(NotAuthenticatedState.class);
                    break;
                case UNREGISTERED:
                    transitionToWithData(UnauthenticatedPresenter.class, RegistrationType.NOT_REGISTERED);
                    break;
                case NEW_REGISTER:
                    transitionToWithData(UnauthenticatedPresenter.class, RegistrationType.NEW_USER);
                    break;
                // CANCELLED and TRY_AGAIN share one branch: both return to LoginHelpState with a
                // MoveToPreLoginEvent(true).
                case CANCELLED:
                case TRY_AGAIN:
                    transitionToWithData(LoginHelpState.class, new UnauthenticatedActivity.MoveToPreLoginEvent(true));
                    break;
                // Any result without its own case lands here, so any constant not listed above is
                // treated as an identification error.
                default:
                    transitionTo(IdentificationErrorState.class);
                    break;
            }
        }, data);
    }

    @Subscribe
    public void onEvent(BaseService.ServiceUnavailableEvent event) {
        transitionToWithData(ServiceUnavailablePresenter.class, event.getErrorString());
    }
}
