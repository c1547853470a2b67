/*
 * Lets the user pick a repayment amount for a loan refix by requesting a repayment calculation for
 * that amount and showing its result, its chart and its CMS text. A calculation request goes out
 * on resume or refresh. Its EntityEvent result is stored as payload, which then bounds the
 * seek-bar conversions and amount validation. The result may trigger a CMS fetch whose
 * NamedFlagEvent reply, or a direct call when there is no scenario key, fills the refix details
 * once per resume cycle, guarded by cmsPending. Amount edits are debounced on the task scheduler
 * and validated before they are sent, and onPause unregisters from the bus and cancels pending
 * work.
 */
package app.account.presenter

import android.content.Context
import android.os.Bundle

import com.github.mikephil.charting.data.Entry

import app.contract.EntityEvent
import app.contract.LoanView
import app.contract.NamedFlagEvent
import app.support.TaskScheduler

import api.model.RepaymentSummary

import charts.RepaymentCalculator

import cms2.CmsInteractor

import nz.co.sytevio.mobile.R
import nz.co.sytevio.mobile.infrastructure.data.model.InterestRateViewModel
import nz.co.sytevio.mobile.infrastructure.data.model.LoanRate
import nz.co.sytevio.mobile.infrastructure.data.model.accounts.Account
import nz.co.sytevio.mobile.infrastructure.utils.analytics.AnalyticsTracker

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class RefixPresenter(private val refixInteractor: LoanView,
                     private val cmsInteractor: CmsInteractor,
                     private val eventBus: EventBus,
                     private val context: Context,
                     private val kbHandler: TaskScheduler,
                     private val tracker: AnalyticsTracker) {

    private var view: RefixView? = null
    private var account: Account? = null
    private var loanRate: LoanRate? = null
    /**
     * Last successful calculation result. It is null until the first one arrives, and while it is
     * null the seek-bar conversions return 0.
     */
    private var payload: RepaymentSummary? = null

    private var calculator = RepaymentCalculator()

    /**
     * Set once the refix details have been shown, so later CMS replies only refresh the repayment
     * details. onPause clears it, so the details are shown again after resume.
     */
    private var cmsPending = false
    /**
     * Amount chosen by the user. 0 means none yet, and then submit falls back to the account's
     * repayment amount. It is saved across recreation.
     */
    private var amount: Double = 0.0

    fun getSliderValue() = calculator.getMaxX()

    fun paymentFrequencyIndex(paymentFrequency: String): Int = calculator.getPaymentsPerYear(paymentFrequency)

    fun restoreState(savedInstanceState: Bundle?) {
        savedInstanceState ?: return

        amount = savedInstanceState.getDouble(KEY_CURRENT_AMOUNT)
    }

    /**
     * Posted by onAmountChanged and cancelled by the next change or by onPause, so validation runs
     * only after input pauses.
     */
    private val updateRunnable = Runnable { validateAndSubmit() }

    fun saveState(outState: Bundle) {
        outState.putDouble(KEY_CURRENT_AMOUNT, amount)
    }

    /**
     * Check stored amount and request the repayment calculation
     */
    fun onRefresh() {
        submit()
    }

    private fun validateAndSubmit() {

        // 0: valid amount, 1: above the maximum, 2: below the minimum
        when (refixInteractor.compareRate(amount, payload)) {
            // Within range: the view is told of success and the amount is sent for a new
            // calculation.
            0 -> {
                view?.let {
                    it.onSuccess()
                    it.hideLoading()
                }

                refixInteractor.requestFixedLoanRate(account, loanRate, amount)
            }
            // Out of range: no request is sent, and the seek bar is pinned to the end of the limit
            // that was crossed.
            1 -> view?.let {
                it.showError(context.getString(R.string.amount_greater_than_max))
                it.setSeekBarProgress(100)
            }
            2 -> view?.let {
                it.showError(context.getString(R.string.amount_less_than_min))
                it.setSeekBarProgress(0)
            }
        }
    }

    private fun submit() {
        view?.showLoading()

        // Loading is shown even when no account is set, in which case nothing is requested.
        val account = this.account ?: return

        // Example: with no stored amount (0.0) and an account repayment of 450.0, 450.0 is
        // requested.
        val amount: Double = if (this.amount > 0) this.amount else account.loanRepaymentAmount

        refixInteractor.requestFixedLoanRate(account, loanRate, amount)
    }

    /**
     * Convert the seek bar selection into an amount within the range of the repayment summary
     */
    fun amountForSeekBar(seekBarSelection: Int): Double {
        val summary = payload ?: return 0.0

        // Example: with min 200, max 600 and selection 25, the result is 200 + 400 * 25 / 100 =
        // 300.
        val rateRange = summary.maximumRepaymentAmount - summary.minimumRepaymentAmount

        return summary.minimumRepaymentAmount + (rateRange * seekBarSelection) / 100
    }

    /**
     * Calculate the percentage representation of the amount from the repayment summary
     * for using as seek bar progress
     */
    fun seekBarForAmount(amount: Double): Int {
        val summary = payload ?: return 0

        // Inverse of amountForSeekBar, truncated toward zero: with min 200 and max 600, an amount
        // of 350 gives 100 * 150 / 400 = 37.5, returned as 37. Amounts outside the range give
        // values below 0 or above 100.
        return (100 * (amount - summary.minimumRepaymentAmount) / (summary.maximumRepaymentAmount - summary.minimumRepaymentAmount)).toInt()
    }

    /**
     * @param typingFinished true to show the final chart, false to show a preview
     */
    fun updateChart(balance: Float, repaymentAmount: Double, rateByFrequency: Double, chartYearFraction: Float, chartYearFractionIncrement: Float, typingFinished: Boolean) {
        // The calculator builds the entries; the flag only chooses which view method receives
        // them.
        val entries = calculator.buildRepaymentEntries(balance, repaymentAmount, rateByFrequency, chartYearFraction, chartYearFractionIncrement)

        if (typingFinished) {
            view?.showChart(entries)
        } else {
            view?.showPreview(entries)
        }
    }

    fun onAmountChanged(repaymentAmount: Double) {
        // Cancels every pending task, then posts validation again after 1400 ms, so a burst of
        // rapid changes leads to one validate-and-submit with the latest amount.
        kbHandler.cancelAll()

        this.amount = repaymentAmount

        kbHandler.postDelayed(updateRunnable, 1400)
    }

    fun onChooseRepayment() {
        tracker.send("Home Loan", "Choose repayment", null)
        // The view model is built from the current rate and summary, and either may still be null.
        view?.openRepaymentChoice(InterestRateViewModel(loanRate, payload))
    }

    fun onPause() {
        // Resetting the guard lets the first CMS reply after resume rebuild the refix details.
        cmsPending = false
        eventBus.unregister(this)

        kbHandler.cancelAll()
    }

    fun onResume() {
        eventBus.register(this)

        // Each resume requests a fresh calculation, which starts the chain of result events again.
        submit()
    }

    @Subscribe
    fun onCMSReturned(result: NamedFlagEvent) {
        if (result.flag) {
            showCmsDetails(result)
        } else {
            view?.showGenericError()
        }
    }

    /**
     * Unknown frequency names map to an empty label.
     */
    private fun frequencyLabel(frequencyType: String): String {
        return when (frequencyType) {
            "Weekly" -> context.getString(R.string.refix_frequency_week)
            "Fortnightly" -> context.getString(R.string.refix_frequency_fortnight)
            "Monthly" -> context.getString(R.string.refix_frequency_month)
            else -> ""
        }
    }

    private fun showCmsDetails(event: NamedFlagEvent?) {

        // cmsPending is set even when the account, rate or payload is missing, so the refix
        // details are not tried again until onPause clears it.
        if (!cmsPending) {
            cmsPending = true

            val account = this.account

            val interest = this.loanRate

            if (account != null && interest != null) {
                // The header pairs the rate with the summary's term, which is passed as null when
                // no summary exists yet.
                val formattedInterestRate = context.getString(R.string.refix_formatted_interest_rate_header, interest.rate, payload?.formattedTerm)
                val formattedRepaymentFrequency = frequencyLabel(account.loanRepaymentFrequency)

                payload?.let {
                    val formattedMaxAmount = context.getString(R.string.amount_maximum, it.formattedMaximumRepaymentAmount)
                    val formattedMinAmount = context.getString(R.string.amount_minimum, it.formattedMinimumRepaymentAmount)

                    view?.showRefixDetails(RefixDetails(formattedMaxAmount, formattedMinAmount, formattedInterestRate, formattedRepaymentFrequency, it.minimumRepaymentAmount, it.maximumRepaymentAmount))
                }
            }
        }

        payload?.let {
            view?.let { v ->
                val paymentDetails = refixInteractor.formatMessage(event?.text, account, it)

                // The heading comes from formatMessage, using the CMS text, or null text when this
                // is called without an event.
                v.showRepaymentDetails(paymentDetails, it.formattedInterestSaved, it.formattedMonthsSaved, it.repaymentAmount)
            }
        }

    }

    @Subscribe
    fun onPaymentRepaymentCalculationReturned(result: EntityEvent) {
        if (result.flag) {
            // The summary is stored before the view is updated, so seek-bar conversions and
            // validation use the new bounds.
            payload = result.value as RepaymentSummary?

            payload?.let {
                view?.showInterestRate(it.disclaimerText)
            }

            view?.showPayload(result.value as RepaymentSummary)

            // When there is a scenario key, the details wait for the CMS reply in onCMSReturned.
            // Without a key, they are shown at once with no CMS text.
            val cmsKey = refixInteractor.getScenarioName(account, payload)

            if (cmsKey != null) {
                cmsInteractor.invalidate(cmsKey)
            } else {
                showCmsDetails(null)
            }
        } else {
            // A failed calculation leaves the previous payload in place.
            view?.showGenericError()
        }
    }

    fun setAccount(account: Account) {
        this.account = account
    }

    fun setLoanRate(loanRate: LoanRate) {
        this.loanRate = loanRate
    }

    fun attachView(view: RefixView) {
        this.view = view
    }

    companion object {
        private const val KEY_CURRENT_AMOUNT = "_extra_current_amount"
    }

    interface RefixView {
        fun showChart(entries: ArrayList<Entry>)
        fun showPreview(entries: ArrayList<Entry>)
        fun showRefixDetails(details: RefixDetails)
        fun setSeekBarProgress(progress: Int)
        fun showError(string: String)
        fun onSuccess()
        fun hideLoading()
        fun showLoading()
        fun openRepaymentChoice(interestRateViewModel: InterestRateViewModel)
        fun showGenericError()
        fun showRepaymentDetails(heading: String?, formattedInterestSaved: String, formattedMonthsSaved: String, repaymentAmount: Double)
        fun showInterestRate(interestRate: String)
        fun showPayload(payload: RepaymentSummary)
    }

    data class RefixDetails(val formattedMaxAmount: String,
                            val formattedMinAmount: String,
                            val formattedInterestRate: String,
                            val formattedRepaymentFrequency: String,
                            val minAmount: Double,
                            val maxAmount: Double)
}
