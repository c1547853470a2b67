/*
 * One step of the unauthenticated flow that shows the fingerprint screen and then routes on bus
 * events. On entry it keeps the registration type passed as data and sends a UI event to show the
 * fingerprint fragment. Later subscribed events use that stored type. A skip goes to PIN entry. A
 * Galtetor request goes to GaltetorState. A reset request restarts at StartupState. An expired
 * session shows a dialog before going to identification. A service outage goes to the unavailable
 * screen with the error text. The stored type must be set by onEnterWithData before any event
 * arrives, or null is passed on.
 */
package nz.co.sytevio.mobile.infrastructure.states.unauthenticated;

import app.callback3.State;
import app.model.BackPressHandler;
import app.network.errors.BaseService;
import app.support.AppUtils;
import app.unauthenticated.IdentificationState;
import app.unauthenticated.ServiceUnavailablePresenter;
import app.unauthenticated.StartupState;

import transactions.AlertDialogHelper;

import nz.co.sytevio.mobile.ui.unauthenticated.UnauthenticatedActivity;

import org.greenrobot.eventbus.Subscribe;

public class FingerprintState extends State implements BackPressHandler {
    /**
     * Marker event with no fields; receiving it moves to PinEntryState with the stored
     * registration type.
     */
    public static class FingerprintSkipEvent { }

    private final AlertDialogHelper executor;
    private RegistrationType registrationType;

    public FingerprintState(AlertDialogHelper executor) {
        this.executor = executor;
    }

    @Override
    public void onEnterWithData(Object data) {
        // The cast throws ClassCastException for any other data type; null data leaves the field
        // null, and later transitions carry that null.
        registrationType = (RegistrationType) data;
        UnauthenticatedActivity.UnauthenticatedUIEvent event =
                UnauthenticatedActivity.UnauthenticatedUIEvent.create(
                        UnauthenticatedActivity.UnauthenticatedUIEvent.Type.SHOW_FINGERPRINT_FRAGMENT);
        complete(event);
    }

    @Subscribe
    public void onEvent(FingerprintSkipEvent e) {
        transitionToWithData(PinEntryState.class, registrationType);
    }

    @Subscribe
    public void onEvent(UnauthenticatedActivity.GaltetorEvent e) {
        // The one-argument GaltetorData leaves the mobile number null, so Galtetor gets only the
        // registration type from here.
        transitionToWithData(GaltetorState.class, new GaltetorState.GaltetorData(registrationType));
    }

    @Subscribe
    public void onEvent(UnauthenticatedActivity.ResetTemporaryPasswordEvent e) {
        transitionTo(StartupState.class);
    }

    @Subscribe
    public void onEvent(BaseService.ExpiredSessionEvent e) {
        // The move to identification is wrapped in a Runnable and handed to showSessionExpired, so
        // the helper decides when it runs rather than this handler.
        Runnable transitionToLogin = new Runnable() {
            @Override
            public void run() {
                transitionTo(IdentificationState.class);
            }
        };
        AppUtils.showSessionExpired(executor, transitionToLogin);
    }

    @Subscribe
    public void onEvent(BaseService.ServiceUnavailableEvent e) {
        transitionToWithData(ServiceUnavailablePresenter.class, e.getErrorString());
    }
}
