/*
 * Pin login state for an unregistered PIN. On entry it shows an alert whose OK button calls abort
 * with UNREGISTERED, and whose dismiss callback does the same.
 */
package app.loginerror;

import app.callback3.State;

import nz.co.sytevio.mobile.R;
import nz.co.sytevio.mobile.infrastructure.states.pinLogin.PinLoginResultType;
import nz.co.sytevio.mobile.infrastructure.utils.ui.impl.AlertButton;

import transactions.AlertDialogHelper;

public class UnregisteredPinHandler extends State {

    private final AlertDialogHelper dialogs;

    public UnregisteredPinHandler(AlertDialogHelper dialogs) {
        this.dialogs = dialogs;
    }

    @Override
    public void onEnter() {
        // The OK button calls abort directly through an AlertAction instead of an event type,
        // unlike the try-again and temporary password states.
        AlertButton[] alertButtons = {new AlertButton(android.R.string.ok, AlertButton.Disposition.POSITIVE, new AlertButton.AlertAction() {
            @Override
            public void execute() {
                abort(PinLoginResultType.UNREGISTERED);
            }
        })};
        dialogs.showAlert(R.string.kb_login_error_text, R.string.kb_pin_unregistered_message, new AlertDialogHelper.AlertStyle() {
            @Override
            public void onDismiss() {
                abort(PinLoginResultType.UNREGISTERED);
            }
        }, alertButtons);
    }
}
