/*
 * Pin login state for a temporary password. On entry it shows a message with a continue button.
 * When a TemporaryPasswordEvent arrives through EventBus, it ends with TEMPORARY_PASSWORD.
 */
package app.loginerror;

import app.auth.ui.PinFragment;
import app.callback3.State;
import app.model.BackPressHandler;
import app.model.TemporaryPasswordEvent;

import org.greenrobot.eventbus.Subscribe;

import nz.co.sytevio.mobile.R;
import nz.co.sytevio.mobile.infrastructure.states.pinLogin.PinLoginResultType;
import nz.co.sytevio.mobile.infrastructure.utils.ui.impl.AlertButton;

import transactions.AlertDialogHelper;

public class TemporaryPasswordHandler extends State implements BackPressHandler {

    private final AlertDialogHelper dialogs;

    public TemporaryPasswordHandler(AlertDialogHelper dialogs) {
        this.dialogs = dialogs;
    }

    @Override
    public void onEnter() {
        AlertButton button = new AlertButton(R.string.continue_text, AlertButton.Disposition.POSITIVE, TemporaryPasswordEvent.class);
        // The click action and the button both carry TemporaryPasswordEvent, the type that onEvent
        // subscribes to.
        dialogs.showAlertMessage(R.string.kb_login_temporary_password_message, new AlertDialogHelper.AlertDialogClickAction(TemporaryPasswordEvent.class), button);
    }

    @Subscribe
    public void onEvent(TemporaryPasswordEvent temporaryPasswordEvent) {
        showTemporaryPassword();
    }

    private void showTemporaryPassword() {
        // Passes terminate a ResetPinEvent built without arguments, then calls abort with
        // TEMPORARY_PASSWORD, the same order the other PIN error states use.
        terminate(new PinFragment.ResetPinEvent());
        abort(PinLoginResultType.TEMPORARY_PASSWORD);
    }
}
