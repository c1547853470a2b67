/*
 * Shows a default-type alert with the tax redirect title and content and two buttons, a positive
 * confirm and a negative cancel, each built with one of the two nested event classes.
 */
package app.payment;

import nz.co.sytevio.mobile.R;
import nz.co.sytevio.mobile.infrastructure.utils.ui.impl.AlertButton;

import transactions.AlertDialogHelper;

/**
 * Helper for displaying tax redirection dialog.
 */
public class TaxRedirectDialog {

    public static void show(AlertDialogHelper alert) {
        AlertButton confirm = new AlertButton(R.string.kb_redirect_pay_tax_positive_button,
                AlertButton.Disposition.POSITIVE,
                GoPayTaxConfirmedEvent.class);

        AlertButton cancel = new AlertButton(R.string.kb_cancel_text,
                AlertButton.Disposition.NEGATIVE,
                GoPayTaxCanceledEvent.class);

        alert.showDialog(R.string.kb_redirect_pay_tax_dialog_title,
                R.string.kb_redirect_pay_tax_dialog_content,
                AlertDialogHelper.DEFAULT_TYPE,
                confirm,
                cancel);
    }

    /**
     * Neither event class has members, so only its type tells confirm from cancel.
     */
    public static class GoPayTaxConfirmedEvent {
    }

    public static class GoPayTaxCanceledEvent {
    }
}
