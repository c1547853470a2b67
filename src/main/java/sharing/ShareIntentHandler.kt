/*
 * Stands in for a real share target by showing dialogs instead of starting another app. Both
 * launcher entry points call showShareDialog. For text shares it stores the subject and text and
 * offers two buttons tied to ShareCompletion, after which catchIt shows the stored message.
 * catchIt receives events only between start and stop, which register and unregister this object
 * on the EventBus.
 */
package sharing

import android.content.Intent
import app.base2.BaseActivity
import app.base2.BaseFragment
import transactions.AlertDialogHelper
import extensions.getStringOrThrow
import nz.co.sytevio.mobile.R
import nz.co.sytevio.mobile.infrastructure.sharing.ShareType
import nz.co.sytevio.mobile.infrastructure.utils.ui.impl.AlertButton
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class ShareIntentHandler(
        private val alertDialogHelper: AlertDialogHelper,
        private val eventBus: EventBus
) : ShareLauncher {

    /**
     * These are set only by a text share; if catchIt reads them before that, it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var messageSubject: String
    lateinit var messageText: String

    private fun showShareDialog(intent: Intent) {
        // A non-text share shows its MIME type as the message with a single OK button and stores
        // nothing.
        if (intent.type == ShareType.TEXT.type) {
            messageSubject = intent.getStringOrThrow(Intent.EXTRA_SUBJECT)
            messageText = intent.getStringOrThrow(Intent.EXTRA_TEXT)

            alertDialogHelper.showAlertWithTitle(R.string.kb_simulated_external_provider_title,
                    ShareType.TEXT.type,
                    AlertDialogHelper.dialogTag,
                    AlertButton(R.string.kb_copy_to_clipboard, AlertButton.Disposition.NEUTRAL, ShareCompletion::class.java),
                    AlertButton(R.string.kb_messenger, AlertButton.Disposition.POSITIVE, ShareCompletion::class.java)
            )
        } else {
            alertDialogHelper.showAlertWithTitle(R.string.kb_simulated_external_provider_title, intent.type,
                    AlertDialogHelper.dialogTag,
                    AlertButton(R.string.kb_alert_dialog_ok_text, AlertButton.Disposition.POSITIVE)
            )
        }
    }

    @Subscribe
    fun catchIt(completion: ShareCompletion) {
        // Joins the last stored subject and text with a newline; for example, subject "Hi" and
        // text "Link" appear as two lines.
        alertDialogHelper.showAlert("$messageSubject\n$messageText",
                AlertDialogHelper.dialogTag, AlertButton(R.string.kb_alert_dialog_ok_text, AlertButton.Disposition.POSITIVE))
    }

    override fun startForFragment(fragment: BaseFragment, intentToShare: Intent, requestCode: Int) {
        showShareDialog(intentToShare)
    }

    override fun startForActivity(activity: BaseActivity, intentToShare: Intent, requestCode: Int) {
        showShareDialog(intentToShare)
    }

    override fun start() {
        eventBus.register(this)
    }

    override fun stop() {
        eventBus.unregister(this)
    }

    class ShareCompletion
}
