/*
 * Drives a fixed-rate confirmation screen: it fetches important-information content through the
 * CMS interactor, builds a Layout from the stored account and interest rate once that content
 * arrives, and submits the fixed-rate request through the loan interactor. Results arrive as
 * EventBus events delivered to the @Subscribe methods, so they reach this presenter only while it
 * is registered with the bus. setAccount, setInterestRate and attachView should run before events
 * arrive, since the handlers skip their work for a missing account, rate or view. The
 * partialLoading flag links confirmFixedRate to the later result handlers and is carried across
 * recreation through the state Bundle.
 */
package app.account.presenter

import android.content.Context
import android.os.Bundle

import app.contract.LoanView
import app.contract.NamedFlagEvent
import app.contract.VoidEvent

import cms2.CmsInteractor

import nz.co.sytevio.mobile.R
import nz.co.sytevio.mobile.infrastructure.data.model.InterestRateViewModel
import nz.co.sytevio.mobile.infrastructure.data.model.accounts.Account
import nz.co.sytevio.mobile.infrastructure.utils.DateFormat
import nz.co.sytevio.mobile.infrastructure.utils.analytics.AnalyticsTracker

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class FixedRatePresenter(private val context: Context,
                         private val homeLoanRefixInteractor: LoanView,
                         private val cmsInteractor: CmsInteractor,
                         private val eventBus: EventBus,
                         private val analyticsTracker: AnalyticsTracker) {

    /**
     * Nullable so that every view call is skipped until attachView runs.
     */
    private var view: FixedRateView? = null

    private var account: Account? = null
    private var interestRate: InterestRateViewModel? = null

    /**
     * Only between confirmFixedRate and its result does an important-information result hide the
     * loading indicator.
     * The flag is saved in the bundle so it survives recreation.
     */
    private var partialLoading = false

    /**
     * A null bundle means a fresh start, so partialLoading keeps its default of false.
     */
    fun restoreState(savedInstanceState: Bundle?) {
        savedInstanceState ?: return

        partialLoading = savedInstanceState.getBoolean(KEY_PARTIAL_LOADING)
    }

    fun saveState(outState: Bundle) {
        outState.putBoolean(KEY_PARTIAL_LOADING, partialLoading)
    }

    fun attach() {
        eventBus.unregister(this)
    }

    fun detach() {
        eventBus.register(this)

        requestImportantInfo()
    }

    private fun requestImportantInfo() {
        // Loading is shown here and is hidden later only when partialLoading is set.
        view?.showLoading()

        cmsInteractor.invalidate("MobileMaintainLoanFixedRateImportantInformation")
    }

    @Subscribe
    fun onImportantInfoCMSCallReturned(result: NamedFlagEvent) {
        if (result.flag) {
            account?.let { a ->

                val expiryCheck = if (a.fixedRateLoanExpiryDate == null) "variable" else "fixed"

                // The review text combines the current rate, the word "variable" when the account
                // has no fixed-rate expiry date or "fixed" otherwise, the repayment amount and the
                // lowercased frequency.
                val reviewText = context.getString(R.string.repayment_info, a.loanInterestRate, expiryCheck, a.formattedLoanRepaymentAmount, a.loanRepaymentFrequency.lowercase())

                interestRate?.let {
                    // Two decimals, grouping separators and a literal percent sign, so a rate of
                    // 5.5 becomes "5.50%".
                    val formattedRate = String.format("%,.2f%%", it.rate)

                    // Layout is filled by position: the rate label goes into the
                    // formattedRepaymentAmount slot, the start date into the effective-date slot
                    // and the end date into the first-repayment slot, each as d MMMM yyyy, and
                    // result.text becomes importantInfo. Nothing is shown when no interest rate is
                    // set.
                    view?.showDetails(Layout(a.formattedBalance, a.name, formattedRate, it.formattedTerm, it.label,
                            reviewText, DateFormat.d_MMMM_yyyy.format(it.startDate), DateFormat.d_MMMM_yyyy.format(it.endDate), result.text,
                            context.getString(R.string.refix_formatted_frequency, a.loanRepaymentFrequency)))
                }

                // Loading is hidden only while a fixed-rate request is outstanding; otherwise it
                // is left as it is.
                if (partialLoading) {
                    view?.hideLoading()
                }
            }

        } else {
            // A failed CMS reply shows the error even when no account is set.
            view?.showError()
        }
    }

    fun showEffectiveDate() {
        interestRate?.let {
            view?.showMessage(String.format("Your changes will take effect on %s.", DateFormat.d_MMMM_yyyy.format(it.startDate)))
        }
    }

    fun confirmFixedRate() {
        analyticsTracker.send("Home Loan", "Confirm fixed rate", null)

        // Set before the request goes out so that onSetFixedRateReturned can clear it on either
        // outcome.
        partialLoading = true

        view?.hideLoading()

        // The request goes out only when an interest rate is set; the account is passed even if it
        // is null.
        interestRate?.let { interestRateViewModel ->
            homeLoanRefixInteractor.requestFixedRate(account, interestRateViewModel.comparisonRate, interestRateViewModel.offerTerm, interestRateViewModel.rate)
        }
    }

    /**
     * Closing the info screen fetches the important information again and shows loading.
     */
    fun onInfoClosed() {
        requestImportantInfo()
    }

    @Subscribe
    fun onSetFixedRateReturned(result: VoidEvent) {
        // Cleared first so it is reset even when no view is attached.
        partialLoading = false

        view?.let { view ->
            if (result.flag) {

                // With no interest rate, the success alert carries an empty message.
                val infoString = interestRate?.let {
                    context.getString(R.string.fixed_home_loan_success, DateFormat.d_MMMM_yyyy.format(it.startDate))
                } ?: ""

                view.showSuccessAlert(context.getString(R.string.kb_success_alert_title), infoString)
            } else {
                view.showFixedRateError()
            }
        }
    }

    fun showTermsAndConditions() {
        view?.openUrl(R.string.kb_terms_conditions_url)
    }

    fun setAccount(account: Account) {
        this.account = account
    }

    fun setInterestRate(interestRate: InterestRateViewModel) {
        this.interestRate = interestRate
    }

    fun attachView(view: FixedRateView) {
        this.view = view
    }

    companion object {
        // Extras
        private const val KEY_PARTIAL_LOADING = "_extra_partial_loading"
    }

    interface FixedRateView {
        fun showDetails(layout: Layout)
        fun hideLoading()
        fun showLoading()
        fun openUrl(url: Int)
        fun showError()
        fun showMessage(message: String)
        fun showFixedRateError()
        fun showSuccessAlert(title: String, message: String)
    }

    data class Layout(
            val formattedBalance: String,
            val accountName: String,
            val formattedRate: String,
            val formattedTerm: String,
            val formattedRepaymentAmount: String,
            val currentRepaymentInfo: String,
            val formattedEffectiveDate: String,
            val formattedFirstRepaymentPaymentDate: String,
            val importantInfo: String,
            val repaymentFrequency: String)
}
