/*
 * Pin login state for a login error. On entry it shows an alert with a try-again button. It then
 * waits for a TryAgainEvent delivered through EventBus and ends with TRY_AGAIN.
 */
package app.loginerror;

import app.auth.ui.PinFragment;
import app.callback3.State;
import app.model.BackPressHandler;
import app.model.TryAgainEvent;

import org.greenrobot.eventbus.Subscribe;

import nz.co.sytevio.mobile.R;
import nz.co.sytevio.mobile.infrastructure.states.pinLogin.PinLoginResultType;
import nz.co.sytevio.mobile.infrastructure.utils.ui.impl.AlertButton;

import transactions.AlertDialogHelper;

public class PinErrorHandler extends State implements BackPressHandler {

    private final AlertDialogHelper dialogs;

    public PinErrorHandler(AlertDialogHelper dialogs) {
        this.dialogs = dialogs;
    }

    @Override
    public void onEnter() {
        // The click action and the positive button are both given TryAgainEvent, the type that
        // onEvent subscribes to.
        dialogs.showAlert(
                R.string.kb_login_error_text,
                R.string.kb_login_error_sorry_message,
                new AlertDialogHelper.AlertDialogClickAction(TryAgainEvent.class),
                new AlertButton(R.string.kb_try_again_button_text, AlertButton.Disposition.POSITIVE, TryAgainEvent.class)
        );
    }

    @Subscribe
    public void onEvent(TryAgainEvent tryAgainEvent) {
        showTryAgain();
    }

    private void showTryAgain() {
        // Hands terminate a ResetPinEvent built without arguments before calling abort with
        // TRY_AGAIN.
        terminate(new PinFragment.ResetPinEvent());
        abort(PinLoginResultType.TRY_AGAIN);
    }
}
