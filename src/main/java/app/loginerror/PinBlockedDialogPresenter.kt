/*
 * Handles a blocked PIN as a State. On entry it first terminates with an UNREGISTER_LOCAL
 * unauthenticated UI event. It then shows an alert whose title and message come from CMS content,
 * falling back to built-in string resources if that load fails. A loaded pair is cached, so a
 * later entry skips the fetch. The dialog callback and the ProfileState event tied to its OK
 * button both end in abort with RESET_REQUIRED.
 */
package app.loginerror

import androidx.core.util.Pair
import app.banking.repository.CmsContentRepository
import app.callback3.State
import app.model.BackPressHandler
import app.model.ProfileState
import io.reactivex.Single
import io.reactivex.SingleObserver
import io.reactivex.disposables.Disposable
import nz.co.sytevio.mobile.R
import nz.co.sytevio.mobile.infrastructure.states.pinLogin.PinLoginResultType
import nz.co.sytevio.mobile.infrastructure.utils.ui.impl.AlertButton
import nz.co.sytevio.mobile.ui.unauthenticated.UnauthenticatedActivity
import transactions.AlertDialogHelper
import org.greenrobot.eventbus.Subscribe

class PinBlockedDialogPresenter(
    private val mAlertDialogHelper: AlertDialogHelper,
    private val mCMSContentRepository: CmsContentRepository
) : State(), BackPressHandler {

    /**
     * Null means no CMS text is cached. It is set only when the zip succeeds and is reset to null
     * on error, so the next entry fetches again.
     */
    private var pendingtitleMessagePair: Pair<String, String>? = null

    override fun onEnter() {
        // Runs on every entry, before any dialog, whether or not the CMS text is already cached.
        terminate(UnauthenticatedActivity.UnauthenticatedUIEvent.createWithExtra(UnauthenticatedActivity.UnauthenticatedUIEvent.Type.UNREGISTER_LOCAL, true))
        if (pendingtitleMessagePair == null) {
            // Single.zip waits for both CMS lookups and emits a single error if either fails.
            // Example: the title loads but the message errors, so onError fires and the built-in
            // login error text is shown instead.
            Single.zip(
                mCMSContentRepository.getCmsContent("LoginPinBlockedErrorTitle"),
                mCMSContentRepository.getCmsContent("LoginPinBlockedErrorMessage"),
                { title, message -> Pair(title, message) }
            )
                .subscribe(object : SingleObserver<Pair<String, String>> {

                    override fun onError(e: Throwable) {
                        pendingtitleMessagePair = null
                        showPinBlockedDialog(pendingtitleMessagePair)
                    }

                    override fun onSuccess(ptm: Pair<String, String>) {
                        pendingtitleMessagePair = ptm
                        showPinBlockedDialog(pendingtitleMessagePair)
                    }

                    override fun onSubscribe(d: Disposable) {
                    }

                })
        } else {
            showPinBlockedDialog(pendingtitleMessagePair)
        }
    }

    /**
     * A non-null pair gives the CMS title and message, with onPositiveAction as the callback. Null
     * gives the string-resource texts, with onNegativeAction as the callback. Both callbacks lead
     * to the same reset.
     */
    fun showPinBlockedDialog(titleMessage: Pair<String, String>?) {
        if (titleMessage != null) {
            mAlertDialogHelper.showAlert(
                titleMessage.first, titleMessage.second,
                {
                    onPositiveAction()
                }, AlertButton(R.string.kb_alert_dialog_ok_text, AlertButton.Disposition.POSITIVE, ProfileState::class.java))
        } else {
            mAlertDialogHelper.showAlert(
                R.string.kb_login_error_text, R.string.kb_pin_blocked_message, {
                    onNegativeAction()
                },
                AlertButton(R.string.kb_alert_dialog_ok_text, AlertButton.Disposition.POSITIVE, ProfileState::class.java))
        }

    }

    /**
     * Ends this state with RESET_REQUIRED, and every exit from the dialog comes through here.
     */
    private fun navigatePinReset() {
        abort(PinLoginResultType.RESET_REQUIRED)
    }

    private fun onPositiveAction() {
        navigatePinReset()
    }

    private fun onNegativeAction() {
        navigatePinReset()
    }

    /**
     * Receives the ProfileState event named by the AlertButton of the OK button, and resets just
     * as the dialog callbacks do.
     */
    @Subscribe
    fun onEvent(event: ProfileState) {
        navigatePinReset()
    }
}
