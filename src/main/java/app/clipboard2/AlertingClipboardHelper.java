/*
 * Changes the base clipboard writer in two ways: a copy also shows an alert containing the copied
 * text, and a clear does nothing. The copy still goes through the base class, which saves the
 * previous clip, but this class never puts that saved clip back.
 */
package app.clipboard2;

import android.content.ClipboardManager;

import nz.co.sytevio.mobile.R;
import nz.co.sytevio.mobile.infrastructure.utils.ui.impl.AlertButton;

import transactions.AlertDialogHelper;

public class AlertingClipboardHelper extends ClipboardHelper {

    private final AlertDialogHelper alertDisplay;

    public AlertingClipboardHelper(AlertDialogHelper alertDisplay) {
        this.alertDisplay = alertDisplay;
    }

    @Override
    public void copyToClipboard(ClipboardManager clipboardManager, String clipLabel, String clipText) {
        super.copyToClipboard(clipboardManager, clipLabel, clipText);
        // The message text is read back from item 0 of the manager's primary clip rather than
        // taken from clipText. The base call has just set a one-item plain-text clip, so the two
        // are normally the same.
        showCopiedMessage("Copied to clipboard: " + clipboardManager.getPrimaryClip().getItemAt(0).getText().toString());
    }

    /**
     * The copied text stays on the clipboard: nothing is restored or blanked, unlike in the base
     * class.
     */
    @Override
    public void clearClipboard(ClipboardManager clipboardManager) {
        //Don't clear the clipboard
    }

    private void showCopiedMessage(String copiedString) {
        // Shows one positive OK button under the shared dialog title.
        alertDisplay.showMessage(copiedString, AlertDialogHelper.TITLE,
                new AlertButton(R.string.kb_alert_dialog_ok_text, AlertButton.Disposition.POSITIVE));
    }
}
