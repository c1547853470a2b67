/*
 * Shared presenter base for PIN-style screens that holds an event bus, a session handle and an
 * optional task provider. Subclasses call register and unregister around their lifetime so the bus
 * can deliver the sticky unauthenticated event. That event is consumed once and turned into a PIN
 * reset that carries a title. clearSession, logOut and onBackPressed each reset the task provider
 * when one is present.
 */
package app.ui.security;

import android.os.Bundle;

import app.auth.ui.PinFragment;
import app.callback3.TaskProvider;
import app.payments.contract.TransferView;

import nz.co.sytevio.mobile.R;
import nz.co.sytevio.mobile.ui.unauthenticated.UnauthenticatedActivity;

import org.greenrobot.eventbus.Subscribe;

/**
 * taskProvider may be null, as CreatablePresenter passes null, so every use of it is
 * null-checked.
 */
public abstract class BaseAuthPresenter {
    private final TransferView sessionManager;
    private TaskProvider taskProvider;
    private final org.greenrobot.eventbus.EventBus eventBus;

    public BaseAuthPresenter(TaskProvider taskProvider,
                             TransferView sessionManager, org.greenrobot.eventbus.EventBus eventBus) {
        this.taskProvider = taskProvider;
        this.sessionManager = sessionManager;
        this.eventBus = eventBus;
    }

    protected void clearSession() {
        if (taskProvider != null) {
            taskProvider.reset();
        }
        sessionManager.showError();
    }

    public void logOut() {
        eventBus.post(new UnauthenticatedActivity.GaltetorEvent());
        if(taskProvider != null) {
            taskProvider.reset();
        }
    }

    @Subscribe(sticky = true)
    public void onEvent(UnauthenticatedActivity.UnauthenticatedUIEvent unAuthenticatedUiEvent) {
        // The sticky event is removed before anything else, so a later register does not receive
        // it again and the titled reset is posted once for each time the event is posted.
        eventBus.removeStickyEvent(unAuthenticatedUiEvent);
        eventBus.post(new PinFragment.ResetPinEvent(R.string.kb_set_pin_title_text));
    }

    protected org.greenrobot.eventbus.EventBus getEventBus() {
        return eventBus;
    }

    public void initialize(Bundle savedInstanceState) {
        // Only a fresh start posts the untitled PIN reset; after recreation no reset event is
        // sent.
        if(savedInstanceState==null) {
            eventBus.post(new PinFragment.ResetPinEvent());
        }
    }

    /**
     * Leaving the screen drops the running state machine, so the next attempt can create a new one.
     */
    public void onBackPressed() {
        if (taskProvider != null) {
            taskProvider.reset();
        }
    }

    public void register() {
        eventBus.register(this);
    }

    public void unregister() {
        eventBus.unregister(this);
    }
}
