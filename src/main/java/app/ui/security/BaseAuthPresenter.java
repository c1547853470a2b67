package app.ui.security;

import android.os.Bundle;

import app.auth.ui.PinFragment;
import app.callback3.TaskProvider;
import app.payments.contract.TransferView;

import nz.co.sytevio.mobile.R;
import nz.co.sytevio.mobile.ui.unauthenticated.UnauthenticatedActivity;

import xw.l_2;

/**
 * loadingIndicator may be null, as CreatablePresenter passes null, so every use of it is
 * null-checked.
 */
public abstract class BaseAuthPresenter {
    private final TransferView sessionManager;
    private TaskProvider loadingIndicator;
    private final xw.c_2 eventBus;

    public BaseAuthPresenter(TaskProvider loadingIndicator,
                             TransferView sessionManager, xw.c_2 eventBus) {
        this.loadingIndicator = loadingIndicator;
        this.sessionManager = sessionManager;
        this.eventBus = eventBus;
    }

    protected void clearSession() {
        if (loadingIndicator != null) {
            loadingIndicator.reset();
        }
        sessionManager.endSession();
    }

    public void logOut() {
        eventBus.o(new UnauthenticatedActivity.GaltetorEvent());
        if(loadingIndicator != null) {
            loadingIndicator.reset();
        }
    }

    /**
     * Hands the received event to eventBus.w, then posts a PIN reset carrying the set-PIN title.
     */
    @l_2(sticky = true)
    public void onEvent(UnauthenticatedActivity.UnauthenticatedUIEvent unAuthenticatedUiEvent) {
        eventBus.w(unAuthenticatedUiEvent);
        eventBus.o(new PinFragment.ResetPinEvent(R.string.kb_set_pin_title_text));
    }

    protected xw.c_2 getEventBus() {
        return eventBus;
    }

    public void initialize(Bundle savedInstanceState) {
        // Posts the reset only on first creation, not when restoring after rotation.
        if(savedInstanceState==null) {
            eventBus.o(new PinFragment.ResetPinEvent());
        }
    }

    public void register() {
        eventBus.t(this);
    }

    public void unregister() {
        eventBus.y(this);
    }
}
