/*
 * Entry state of the PIN login flow: it takes a PinAttempt, asks the UuidStore for the device
 * UUID, then submits the PIN, UUID, a URL resolved from both and the temporary-password flag to
 * the services API. Success and failure responses both go through PinResultHandler, which calls
 * back with an integer status code. navigateToPinState maps that code to the next state, to the
 * not-capable dialog with a Reason, or to an abort with a result type. startSession is called on
 * the session controller before the request goes out.
 */
package nz.co.sytevio.mobile.infrastructure.states.pinLogin;

import app.auth.ui.PinFragment;

import app.support.KeyResolver;

import helpers.PinResultHandler;

import nz.co.sytevio.mobile.infrastructure.data.services.helpers.NetworkStatus;

import app.network.api.ServicesCallbackApi;

import app.callback3.State;

import app.loginerror.CorrectPinHandler;
import app.loginerror.IncorrectPinHandler;
import app.loginerror.NoInternetDialogPresenter;
import app.loginerror.PinAttempt;
import app.loginerror.PinBlockedDialogPresenter;
import app.loginerror.PinErrorHandler;
import app.loginerror.TemporaryPasswordHandler;
import app.loginerror.UnregisteredPinHandler;

import app.device.UuidStore;

import errors.SessionController;

import app.network.errors.DefaultNetworkCallback;

import app.base3.AuthenticationStatus;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PinLoginStateMachine extends State {
    private static final Logger logger = LoggerFactory.getLogger(PinLoginStateMachine.class);

    private final ServicesCallbackApi pinService;

    private final UuidStore registrationChecker;

    private final KeyResolver pinStateCalculator;

    private final SessionController progressIndicator;

    private final PinResultHandler pinResultHandler;

    public PinLoginStateMachine(UuidStore registrationChecker,
                                ServicesCallbackApi pinService,
                                KeyResolver pinStateCalculator,
                                SessionController progressIndicator,
                                PinResultHandler pinResultHandler) {
        this.registrationChecker = registrationChecker;
        this.pinService = pinService;
        this.pinStateCalculator = pinStateCalculator;
        this.progressIndicator = progressIndicator;
        this.pinResultHandler = pinResultHandler;
    }

    /**
     * Entry data must be a PinAttempt. A missing UUID or a lookup error throws a RuntimeException
     * inside the UuidCallback, so no request is submitted.
     */
    @Override
    public void onEnterWithData(Object data) {
        PinAttempt pinAttempt = (PinAttempt) data;
        registrationChecker.requestUuid(new UuidStore.UuidCallback() {
            @Override
            public void onUuid(String uuid) {
                authenticatePin(pinAttempt.getPin(), uuid, pinAttempt.isTemporary());
            }

            @Override
            public void onMissingUuid() {
                throw new RuntimeException("We shouldn't be in pin state machine if device is " +
                        "not registered");
            }

            @Override
            public void onError() {
                throw new RuntimeException("Unexpectedly unable to determine if UUID is available");
            }
        });
    }

    /**
     * The URL comes from resolveForDevice using the same pin and uuid that are submitted, and the
     * session is started before either step.
     */
    private void authenticatePin(
            String pin, String uuid, boolean isTemporaryPassword) {
        progressIndicator.startSession();
        String authenticateUrl = pinStateCalculator.resolveForDevice(pin, uuid);
        pinService.submitCustomerRequest(pin, uuid, authenticateUrl, isTemporaryPassword,
                new DefaultNetworkCallback<AuthenticationStatus>() {
                    @Override
                    public void onError(NetworkStatus status) {
                        logger.debug("Failed to determine pin state" + status.name());
                        // Both paths hand PinResultHandler a method reference that it calls with a
                        // status code.
                        pinResultHandler.handleFailure(status, this::navigateOnFailure);
                    }

                    @Override
                    public void onSuccess(AuthenticationStatus status) {
                        logger.debug("Received response to pin authentication request");
                        pinResultHandler.handleSuccess(status, this::navigateOnSuccess,
                                false);
                    }

                    // navigateOnFailure and navigateOnSuccess both forward to navigateToPinState,
                    // so a given code leads to the same step whichever path produced it.
                    private void navigateOnFailure(int statusCode) {
                        navigateToPinState(statusCode);
                    }

                    private void navigateOnSuccess(int statusCode) {
                        navigateToPinState(statusCode);
                    }
                });
    }

    /**
     * Code 0 goes to CorrectPinHandler. Code 4 and any unlisted code, such as 8, 11, 14, 15, 17 or
     * a negative number, go to PinErrorHandler. Codes 10 and 16 both go to UnregisteredPinHandler.
     */
    private void navigateToPinState(int statusCode) {
        switch (statusCode) {
            case 0:
                transitionTo(CorrectPinHandler.class);
                break;

            case 1:
                // Codes 1, 2, 6 and 13 all go to PinLoginNotCapableState and differ only in the
                // Reason passed, which picks that dialog's text and buttons.
                transitionToWithData(PinLoginNotCapableState.class, PinLoginNotCapableState.Reason.Blocked);
                break;

            case 2:
                transitionToWithData(PinLoginNotCapableState.class, PinLoginNotCapableState.Reason.ExpiredPassword);
                break;

            case 3:
                // Code 3 ends the flow with OBSOLETE and, unlike code 7, sends no ResetPinEvent
                // first.
                abort(PinLoginResultType.OBSOLETE);
                break;

            case 4:
                transitionTo(PinErrorHandler.class);
                break;

            case 5:
                transitionTo(IncorrectPinHandler.class);
                break;

            case 6:
                transitionToWithData(PinLoginNotCapableState.class, PinLoginNotCapableState.Reason.GaltetorDisabled);
                break;

            case 7:
                // Code 7 resets the PIN entry through ResetPinEvent before aborting with
                // DEPRECATED.
                terminate(new PinFragment.ResetPinEvent());
                abort(PinLoginResultType.DEPRECATED);
                break;

            case 9:
                transitionTo(PinBlockedDialogPresenter.class);
                break;

            case 10:
                transitionTo(UnregisteredPinHandler.class);
                break;

            case 12:
                transitionTo(TemporaryPasswordHandler.class);
                break;

            case 13:
                transitionToWithData(PinLoginNotCapableState.class, PinLoginNotCapableState.Reason.PasswordBlocked);
                break;

            case 16:
                transitionTo(UnregisteredPinHandler.class);
                break;

            case 18:
                transitionTo(NoInternetDialogPresenter.class);
                break;

            default:
                transitionTo(PinErrorHandler.class);
                break;

        }
    }
}
