/*
 * Drives a home-loan refix screen: start registers on the event bus and requests loan rates for
 * the current account, and two subscriber methods carry the results on to the view. A successful
 * rates event stores the rates and the standard-rate flag, then invalidates one of two CMS keys. A
 * successful CMS event stores the message text and shows it together with the stored rates. A
 * failed event of either kind shows a load error. setAccount and setView must be called before
 * start, and each start needs a matching stop.
 */
package app.account.presenter

import app.contract.LoanView
import app.contract.NamedFlagEvent
import app.contract.SelectionEvent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import cms2.CmsInteractor
import nz.co.sytevio.mobile.infrastructure.data.model.LoanRate
import nz.co.sytevio.mobile.infrastructure.data.model.accounts.Account
import nz.co.sytevio.mobile.infrastructure.utils.analytics.AnalyticsTracker

class HomeLoanRefixPresenter(
    private val homeLoanRefixInteractor: LoanView,
    private val cmsInteractor: CmsInteractor,
    private val eventBus: EventBus,
    private val analyticsTracker: AnalyticsTracker
) {

    private var view: HomeLoanRefixPresenter.HomeLoanRefixView? = null
    private var account: Account? = null
    private var bottomMessage: String? = null
    private var isStandardRate: Boolean = false
    private var loanRates: Array<LoanRate>? = null


    fun start() {
        eventBus.register(this)
        fetchLoanRates()
    }

    fun stop() {
        eventBus.unregister(this)
    }

    fun selectFixedRate(rate: LoanRate) {
        analyticsTracker.send(ANALYTICS_CATEGORY, "Select fixed rate", null)
        view?.onRateSelected(rate)
    }

    fun refresh() {
        fetchLoanRates()
    }

    /**
     * The standard-rate flag from the last rates event decides which CMS key is invalidated.
     */
    private fun fetchBottomMessage() {
        if (isStandardRate)
            cmsInteractor.invalidate(KEY_CMS_STANDARD_RATE)
        else
            cmsInteractor.invalidate(KEY_CMS_FIXED_RATE)
    }

    /**
     * Resets the view before loading. With no account set, nothing is requested and the screen
     * stays reset.
     */
    private fun fetchLoanRates() {
        view?.reset()
        account?.let { homeLoanRefixInteractor.loadLoanRates(it.identifier) }
    }

    /**
     * The event value is stored even when flag is false. A null value leaves the previous rates
     * and standard-rate flag in place.
     */
    @Subscribe
    fun onLoanRatesReturned(result: SelectionEvent) {
        result.value?.let {
            isStandardRate = it.isStandardRateHomeLoan
            loanRates = it.loanRates
        }
        if (result.flag) {
            fetchBottomMessage()
        } else {
            view?.showLoadError()
        }
    }

    /**
     * A null text keeps the earlier message, so the view may get a message from a previous load,
     * or null.
     */
    @Subscribe
    fun onCMSBottomMessageReturned(result: NamedFlagEvent) {
        if (result.flag) {
            result.text?.let { bottomMessage = it }
            view?.showLoanRates(bottomMessage, loanRates)
        } else {
            view?.showLoadError()
        }
    }

    fun setAccount(account: Account) {
        this.account = account
    }

    fun setView(view: HomeLoanRefixPresenter.HomeLoanRefixView) {
        this.view = view
    }

    interface HomeLoanRefixView {

        fun showLoanRates(bottomMessage: String?, loanRates: Array<LoanRate>?)

        fun showLoadError()

        fun reset()

        fun onRateSelected(loanRate: LoanRate)
    }

    companion object {

        private const val ANALYTICS_CATEGORY = "Home Loan"

        private const val KEY_CMS_FIXED_RATE = "MobileMaintainLoanFixedRateTip"

        private const val KEY_CMS_STANDARD_RATE = "MobileMaintainLoanFixedStandardRateTip"
    }
}
