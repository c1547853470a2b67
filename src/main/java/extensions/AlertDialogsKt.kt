/*
 * Builds two ready-made dialogs from a DialogDataBuilder, each setting texts and buttons and then
 * calling build(), so any other builder settings must come first. The unsaved-changes dialog pairs
 * a discard button of ALERT disposition, which carries the given class, with a NEGATIVE keep
 * button. The error dialog has a single POSITIVE OK button.
 */
package extensions

import app.dialog.DialogData
import app.dialog.DialogDataBuilder
import nz.co.sytevio.mobile.R
import nz.co.sytevio.mobile.infrastructure.utils.ui.impl.AlertButton

fun DialogDataBuilder.unsavedChangesDialog(clazz: Class<out Any>): DialogData {
    return messageResId(R.string.kb_alert_message_you_have_unsaved_changes)
        .alertButtons(
            listOf(
                AlertButton(
                    R.string.kb_alert_text_discard_changes, AlertButton.Disposition.ALERT,
                    clazz
                ),
                AlertButton(R.string.kb_alert_text_keep_my_changes, AlertButton.Disposition.NEGATIVE)
            )
        )
        .build()
}

fun DialogDataBuilder.errorDialog(): DialogData {
    return titleResId(R.string.kb_error_text)
        .messageResId(R.string.kb_unexpected_error_message)
        .alertButtons(
            listOf(AlertButton(R.string.kb_alert_dialog_ok_text, AlertButton.Disposition.POSITIVE))
        ).build()
}
