/*
 * Runs a screen that switches a home loan to a variable rate. onStart registers with the event bus
 * and uses the numeric refix state either to request the loan summary or to replay the last
 * outcome to the view. The summary event stores the effective date and two rates, then shows a
 * confirmation. confirmRefix sends the rate request, and its result event shows success or an
 * error. saveState and restoreState keep the state and effective date across recreation, so
 * restoreState has to run before onStart for the replay to see the restored value.
 */
package app.account.presenter

import android.content.Context
import android.os.Bundle
import app.contract.EntityEvent
import app.contract.LoanView
import app.contract.VoidEvent
import app.support.AppUtils
import nz.co.sytevio.mobile.R
import nz.co.sytevio.mobile.infrastructure.data.model.accounts.Account
import nz.co.sytevio.mobile.infrastructure.utils.DateFormat
import nz.co.sytevio.mobile.infrastructure.utils.analytics.AnalyticsTracker
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import java.util.Date

class HomeLoanRefixPresenter2(private val homeLoanRefixInteractor: LoanView, private val eventBus: EventBus, private val context: Context, private val analyticsTracker: AnalyticsTracker) {
    private var view: HomeLoanRefixView? = null
    private var account: Account? = null
    private var refixState = 0 // 0 idle, 1 loading, 2 failed, 3 succeeded
    /**
     * restoreState changes this Date in place through its time field, while a summary event
     * replaces the object.
     */
    private var effectiveDate = Date(0)
    private var newRate: Double = 0.toDouble()
    private var oldRate: Double = 0.toDouble()

    fun setAccount(account: Account) {
        this.account = account
    }

    fun attachView(view: HomeLoanRefixView) {
        this.view = view
    }

    fun onStart() { //subscribe to api calls results
        eventBus.register(this)

        //load current refix state
        when (refixState) {
            // State 0 is also what a returned summary leaves behind, so restarting the screen
            // while the confirmation is showing requests the summary again.
            0 -> {
                startLoading()
                homeLoanRefixInteractor.requestVariableLoan(account)
            }
            // Only the spinner is shown here; no second request is sent for a load that is already
            // in flight.
            1 -> startLoading()
            2 -> onRefixFailed()
            3 -> showSuccess()
        }
    }

    private fun startLoading() {
        view?.showLoading()
        refixState = 1
    }

    fun onStop() { //unsubscribe from api calls
        eventBus.unregister(this)
    }

    fun saveState(savedInstanceState: Bundle) {
        //save current state
        savedInstanceState.putInt(loadingExtraKey, refixState)
        // Stored as epoch milliseconds so that, after recreation, state 3 can rebuild the success
        // message with the right date.
        savedInstanceState.putLong(effectiveDateExtraKey, effectiveDate.time)
    }

    fun restoreState(savedInstanceState: Bundle?) {
        if (savedInstanceState != null) {
            // A missing key gives 0, so a bundle without this entry starts a fresh summary
            // request.
            refixState = savedInstanceState.getInt(loadingExtraKey, 0)
            effectiveDate.time = savedInstanceState.getLong(effectiveDateExtraKey)
        }
    }

    fun confirmRefix() {
        // Setting state 1 before the request means a restart during the call shows loading rather
        // than sending the request again.
        startLoading()
        analyticsTracker.send("Home Loan", "Use Variable Rate", "Confirm Variable Rate")
        homeLoanRefixInteractor.requestVariableRate(account, newRate, oldRate)
    }

    fun cancelRefix() {
        analyticsTracker.send("Home Loan", "Use Variable Rate", "Cancel")
    }

    fun callCompany() {
        analyticsTracker.send("Home Loan", context.resources.getString(R.string.kb_call_company_text), null)
        view?.dialNumber(R.string.kb_phone_uri)
    }

    private fun onRefixFailed() {
        refixState = 2
        view?.showRefixError()
    }

    private fun showSuccess() {
        refixState = 3
        // The state is recorded even with no view attached, so the next onStart can replay the
        // success.
        view?.let {
            val title = context.getString(R.string.variable_rate_success_title)
            val message = context.getString(R.string.variable_rate_success_message, DateFormat.d_MMMM_yyyy.format(effectiveDate))
            it.showSuccessMessage(title, message)
        }
    }

    @Subscribe
    fun onHomeLoanRepaymentReturned(result: EntityEvent) {
        if (result.flag) { //show confirmation dialog
            // After a summary arrives the state returns to idle, because the confirmation dialog
            // is not a stored state.
            refixState = 0
            val summary = result.value
            effectiveDate = summary.effectiveDate
            // newRate takes the summary's repaymentAmount and oldRate its rate. confirmRefix
            // passes them to requestVariableRate in that order.
            newRate = summary.repaymentAmount
            oldRate = summary.rate
            val message = homeLoanRefixInteractor.buildConfirmationMessage(account, summary)
            // With no account set, the interest-only flag passed to the view is false.
            view?.showConfirmation(context.getString(R.string.confirm_variable_rate_title), message, account?.loanRepaymentIsInterestOnly ?: false)
        } else {
            onRefixFailed()
        }
    }

    @Subscribe
    fun onSetInterestRateReturned(result: VoidEvent) {
        when (result.flag) {
            true -> showSuccess()
            else -> onRefixFailed()
        }
    }

    interface HomeLoanRefixView {
        fun showConfirmation(title: String, message: String, isInterestOnly: Boolean)
        fun showRefixError()
        fun showSuccessMessage(title: String, message: String)
        fun showLoading()
        fun dialNumber(uriResourceId: Int)
    }

    companion object {

        /**
         * Both bundle keys are built from this class plus a suffix.
         */
        private val loadingExtraKey = AppUtils.makeExtraName(HomeLoanRefixPresenter2::class.java, "extra-loading")
        private val effectiveDateExtraKey = AppUtils.makeExtraName(HomeLoanRefixPresenter2::class.java, "extra-effective-date")
    }
}
