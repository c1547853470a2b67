/*
 * Routes feedback and result calls to either a back navigation or an on-screen message, and closes
 * the view when an UnsavedChangesEvent arrives on the event bus. attachView must run before any
 * other method that uses view, and the handler only receives events between onResume and onStop.
 */
package nz.co.sytevio.mobile.ui.openproduct.common.presenters

import app.base2.BaseView
import app.openproduct.view2.AlertView
import app.openproduct.view2.TermsView
import kotlinx.parcelize.Parcelize
import nz.co.sytevio.mobile.R
import nz.co.sytevio.mobile.infrastructure.utils.ui.impl.AlertButton
import nz.co.sytevio.mobile.ui.base.BaseState
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class OpenNewProductGenericPresenter(private val eventBus: EventBus) : TermsView {

    /**
     * Set only by attachView; reading it before that throws UninitializedPropertyAccessException.
     */
    private lateinit var view: AlertView
    /**
     * One instance, so onStop unregisters the same object that onResume registered.
     */
    private val unsavedChangesHandler = UnsavedChangesHandler()

    override fun onCreate() {}

    /** This presenter keeps nothing to save; its state is empty. */
    override fun getState(): BaseState = NoState

    override fun restoreState(savedInstanceState: BaseState?) {}

    @Parcelize
    private object NoState : BaseState

    override fun attachView(view: BaseView) {
        this.view = view as AlertView
    }

    override fun onStop() {
        eventBus.unregister(this.unsavedChangesHandler)
    }

    override fun onResume() {
        eventBus.register(this.unsavedChangesHandler)
    }

    override fun showFeedback(isLoading: Boolean, messageResId: Int) {
        val showMessage: () -> Unit = {
            view.showErrorRes(messageResId)
        }
        navigateBackProceedWithFalse(isLoading, showMessage)
    }

    /**
     * A null message shows nothing, so showResult(false, null) only hides the spinner.
     */
    override fun showResult(isLoading: Boolean, message: String?) {
        val showUnAvailabilityMessage: () -> Unit = {
            message?.let {
                view.showMessageText(it)
            }
        }
        navigateBackProceedWithFalse(isLoading, showUnAvailabilityMessage)
    }

    /**
     * The discard button is given UnsavedChangesEvent's class, the type UnsavedChangesHandler
     * subscribes to; keep the two in step.
     */
    override fun hideDialog() {
        view.showAlertDialog(
                -1,
                R.string.kb_alert_message_you_have_unsaved_changes,
                null,
                AlertButton(R.string.kb_alert_text_discard_changes, AlertButton.Disposition.ALERT, UnsavedChangesEvent::class.java),
                AlertButton(R.string.kb_alert_text_keep_my_changes, AlertButton.Disposition.NEGATIVE)
        )
    }

    /**
     * When the flag is true, the spinner is shown and the view goes back without running proceed;
     * otherwise proceed runs first and then the spinner is hidden.
     */
    private fun navigateBackProceedWithFalse(finishApp: Boolean, proceed: () -> Unit) {
        if (finishApp) {
            view.showSpinner()
            view.goBack()
        } else {
            proceed()
            view.hideSpinner()
        }
    }

    internal class UnsavedChangesEvent

    /**
     * Inner so that it can reach the presenter's view.
     */
    internal inner class UnsavedChangesHandler {

        @Subscribe
        fun discardUnsavedChanges(event: UnsavedChangesEvent) {
            view.close()
        }

    }

}
