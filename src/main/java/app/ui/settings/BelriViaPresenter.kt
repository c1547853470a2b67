/*
 * Presents the resident-status compliance screen. On resume it registers an inner listener on the
 * event bus and calls the interactor's onConfirm. The listener stores the reply's resident status
 * and extended view model and enables or disables the view. onDone then dismisses the view, shows
 * the stored status, or builds a prompt alert whose action buttons carry phone or link events, and
 * those events come back to the same listener. The status and view model survive recreation
 * through getState and restoreState.
 */
package app.ui.settings

import app.base2.BaseView
import app.compliance3.ComplianceScreen
import app.compliance3.BelriViaView
import app.contract.ComplianceStatusEvent
import app.model.ValueHolder
import app.belrivia.BelriViaToggleListener
import app.support.CompatHelpers
import compliance.events.SingletonEvent
import compliance.events.UserRequestedIBLinkEvent
import compliance.events.UserRequestedPhoneCallEvent
import nz.co.sytevio.mobile.infrastructure.utils.analytics.AnalyticsTracker
import nz.co.sytevio.mobile.infrastructure.utils.ui.impl.AlertButton
import nz.co.sytevio.mobile.infrastructure.utils.ui.impl.AlertButton.Disposition
import nz.co.sytevio.mobile.ui.compliance.viewmodels.ComplianceStatusViewModel.BelriViaExtendedViewModel
import nz.co.sytevio.mobile.ui.compliance.viewmodels.ComplianceStatusViewModel.BelriViaExtendedViewModel.PromptViewModel.ActionViewModel
import nz.co.sytevio.mobile.ui.compliance.viewmodels.BelriViaExtendedPromptActionType.LINK
import nz.co.sytevio.mobile.ui.compliance.viewmodels.BelriViaExtendedPromptActionType.PHONE
import nz.co.sytevio.mobile.ui.compliance.viewmodels.BelriViaResidentStatus
import nz.co.sytevio.mobile.ui.compliance.viewmodels.BelriViaResidentStatus.NOT_SET
import nz.co.sytevio.mobile.ui.compliance.viewmodels.BelriViaResidentStatus.UNKNOWN
import nz.co.sytevio.mobile.ui.base.BaseState
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class BelriViaPresenter(
    private val complianceInteractor: BelriViaToggleListener,
    private val eventBus: EventBus,
    private val analyticsTracker: AnalyticsTracker
) : ComplianceScreen {
    /**
     * Set by attachView. It must be set before onCancel, onRetry, onDone or any event delivery, or
     * reading it throws UninitializedPropertyAccessException.
     */
    private lateinit var view: BelriViaView
    private var residentStatus: BelriViaResidentStatus = UNKNOWN
    private var extendedViewModel: BelriViaExtendedViewModel = BelriViaExtendedViewModel()
    private val eventListener: ComplianceEventListener = ComplianceEventListener()

    override fun onCreate() {

    }

    override fun getState(): BaseState = BelriViaState(residentStatus, extendedViewModel)

    /**
     * A null state or a state of another type is ignored, so the current values are kept.
     */
    override fun restoreState(savedInstanceState: BaseState?) {
        (savedInstanceState as? BelriViaState)?.let {
            residentStatus = it.residentStatus
            extendedViewModel = it.extendedViewModel
        }
    }

    override fun onStop() {
        eventBus.unregister(eventListener)
    }

    override fun attachView(view: BaseView) {
        this.view = CompatHelpers.castTo(view, BelriViaView::class.java)
    }

    /**
     * Registration happens before the status request is sent. Together with the unregister in
     * onStop, this limits delivery to the resumed period.
     */
    override fun onResume() {
        eventBus.register(eventListener)
        complianceInteractor.onConfirm()
    }

    override fun onCancel() {
        view.showLoading()
    }

    override fun onRetry() {
        analyticsTracker.send("New Zealand Tax Details", "View New Zealand Tax Details", "Customer Clicked Tax Details")
        view.onContinue()
    }

    override fun onDone() {
        when (residentStatus) {
            UNKNOWN -> view.dismiss()
            else -> {
                if (extendedViewModel.promptSettings !== null) {
                    showPromptDialog(extendedViewModel)
                } else {
                    view.showResidentStatus(residentStatus)
                }
            }
        }
    }

    /**
     * Wraps an action in the bus event that matches its type. Any type other than PHONE or LINK
     * throws RuntimeException, so every prompt action must be one of these two.
     */
    private fun createActionHandler(action: ActionViewModel): ValueHolder<ActionViewModel> {
        return when (action.type) {
            PHONE -> UserRequestedPhoneCallEvent(action)
            LINK -> UserRequestedIBLinkEvent(action)
            else -> throw RuntimeException("Not expecting this")
        }
    }

    private fun openPromptAction(model: ActionViewModel?) {
        // A null model throws NullPointerException. A PHONE action with value V becomes "tel:V",
        // and every other type passes its value unchanged.
        val target = when (model!!.type) {
            PHONE -> "tel:" + model.value
            else -> model.value
        }
        view.showError(target)
    }

    private fun showPromptDialog(model: BelriViaExtendedViewModel?) {
        val promptSettings = model!!.promptSettings ?: return

        val dispositions = arrayOf(Disposition.POSITIVE, Disposition.NEGATIVE, Disposition.NEUTRAL)
        // Dispositions are handed out in the order POSITIVE, NEGATIVE, NEUTRAL. With two actions
        // the cancel button gets NEUTRAL, with one it gets NEGATIVE, and with none it gets
        // POSITIVE, so the index never leaves the three-element array.
        val actionCount = promptSettings.actions.size

        // At most two action buttons; the next disposition goes to the cancel button
        val alertActions = promptSettings.actions
            .subList(0, if (actionCount >= 2) 2 else actionCount)
            .mapIndexed({ index, action -> AlertButton(action.title, dispositions[index], createActionHandler(action)) })
            .toTypedArray()

        // The action buttons come first, then cancel, which carries the SingletonEvent class
        // instead of an action event.
        view.showAlert(
            promptSettings.title,
            promptSettings.message,
            *alertActions,
            AlertButton(android.R.string.cancel, dispositions[alertActions.size], SingletonEvent::class.java))
    }

    inner class ComplianceEventListener {
        @Subscribe
        fun onGetCustomerComplianceStatusResponseEvent(event: ComplianceStatusEvent) {
            view.hideLoading()
            if (event.flag) {
                // If any link in the reply is missing, the status falls back to NOT_SET, and only
                // NOT_SET enables the view. The extended model falls back to a fresh default
                // instance.
                residentStatus = event.value?.belriViaViewModel?.belriViaResidentStatus ?: NOT_SET
                extendedViewModel = (event.value?.belriViaExtendedViewModel ?: BelriViaExtendedViewModel())
                view.setEnabled(residentStatus == NOT_SET)
            } else {
                view.setEnabled(false)
                view.onRefresh()
            }
        }

        /**
         * Both prompt-action handlers pass their payload to openPromptAction, which adds the tel:
         * prefix for phone actions.
         */
        @Subscribe
        fun userRequestedInternetBankingWithLinkOnBelriViaDetailsPopup(event: UserRequestedIBLinkEvent) {
            openPromptAction(event.payload)
        }

        @Subscribe
        fun userRequestedPhoneCallWithNumberOnBelriViaDetailsPopup(event: UserRequestedPhoneCallEvent) {
            openPromptAction(event.payload)
        }

    }
}
