/*
 * Turns an entered PIN into a request dispatched on a task from the task provider, then maps the
 * result posted back on the bus to navigation or session handling. setNavigator must be called
 * before initialize, which checks it. The presenter must be registered on the bus to receive both
 * the PIN event and the result.
 */
package app.ui.security;

import android.os.Bundle;

import app.auth.ui.PinFragment;
import app.callback3.ResultHolder;
import app.callback3.TaskProvider;
import app.payments.contract.TransferView;
import app.loginerror.PinAttempt;
import app.support.AppUtils;

import nz.co.sytevio.mobile.infrastructure.states.pinLogin.PinLoginResultType;

import org.greenrobot.eventbus.Subscribe;

@SuppressWarnings("ConstantConditions")
public class PinLoginPresenter extends BaseAuthPresenter {

    private PinLoginNavigator navigator;
    /**
     * Kept here as well because the base class field is private; this class calls it without null
     * checks.
     */
    private final TaskProvider taskProvider;

    public PinLoginPresenter(org.greenrobot.eventbus.EventBus eventBus, TaskProvider taskProvider, TransferView sessionManager) {
        super(taskProvider,sessionManager, eventBus);
        this.taskProvider = taskProvider;
    }

    @Override
    public void initialize(Bundle savedInstanceState) {
        AppUtils.checkNotNull(navigator);
        super.initialize(savedInstanceState);
    }

    @Subscribe
    public void onEvent(PinFragment.PinEnteredEvent event) {
        // The unlock event is posted before the dispatch, and the PIN is then sent with its flag
        // set to true.
        getEventBus().post(new PinFragment.PinUnlockEvent());
        String pin = event.getPin();
        PinAttempt requestModel = new PinAttempt(pin, true);
        // No listener: the machine posts its result to the bus as a ResultHolder (onEvent below).
        taskProvider.create().dispatch(null, requestModel);
    }

    @Subscribe
    public void onEvent(ResultHolder result) {
        Object cachedResponse = result.getValue();
        // Values of any other type are ignored.
        if (cachedResponse instanceof PinLoginResultType) {
            PinLoginResultType resultType = (PinLoginResultType) cachedResponse;
            handleResult(resultType);
        }
    }

    private void handleResult(PinLoginResultType resultType) {
        switch (resultType) {
            // DEPRECATED is handled the same as SUCCESS: the provider is reset and the navigator
            // is told that login succeeded.
            case DEPRECATED:
            case SUCCESS:
                taskProvider.reset();
                navigator.onLoginSuccess();
                break;
            case OBSOLETE:
            case UNREGISTERED:
            // These end the session through clearSession, which also resets the task provider.
            case RESET_REQUIRED:
                clearSession();
                break;
            case TRY_AGAIN:
                // TRY_AGAIN only resets the provider, so the next PinEnteredEvent calls create()
                // after a reset and no navigation happens.
                taskProvider.reset();
                break;
            // Any other result leaves the task provider and navigation untouched.
            default:
                break;
        }
    }

    public void setNavigator(PinLoginNavigator navigator) {
        this.navigator = navigator;
    }

    public interface PinLoginNavigator {
        void onLoginSuccess();
    }
}
