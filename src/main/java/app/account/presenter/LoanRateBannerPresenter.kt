/*
 * Shows a fixed-rate loan expiry banner and, on request, a dialog quoting the first available rate
 * for refixing. The account must be set before onStart. Rate lookups go through the refix
 * interactor and come back as a LoanRateEvent on the EventBus, which reaches this presenter only
 * between onStart and onStop. The awaitingRateResult flag separates the lookup fired automatically
 * on start, whose result is dropped, from the one requestRefix starts, whose result opens the
 * dialog.
 */
package app.account.presenter

import android.content.Context
import nz.co.sytevio.mobile.R
import nz.co.sytevio.mobile.infrastructure.data.model.LoanRate
import nz.co.sytevio.mobile.infrastructure.data.model.accounts.Account
import nz.co.sytevio.mobile.infrastructure.interactors.payTransfer.PayTransferInteractor
import nz.co.sytevio.mobile.infrastructure.utils.DateFormat
import app.contract.LoanRateEvent
import app.contract.LoanView
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class LoanRateBannerPresenter(
    private val context: Context,
    private val refixInteractor: LoanView,
    private val eventBus: EventBus,
    private val payTransferInteractor: PayTransferInteractor
) {
    private var view: LoanRateBannerView? = null
    private var account: Account? = null
    /**
     * Set by requestRefix and cleared by onStart. Results that arrive while it is false show
     * nothing.
     */
    private var awaitingRateResult = false

    /**
     * Does nothing without an account, without an expiry warning, or without a view. The expiry
     * date is formatted with the d_MMMM_yyyy pattern into the banner string.
     */
    fun showRateExpiryBanner() {
        account?.let {
            if (it.hasLoanExpiryWarning()) {
                val expiryDate = DateFormat.d_MMMM_yyyy.format(it.fixedRateLoanExpiryDate)

                view?.apply {
                    val message = context.getString(R.string.rate_expires_banner, expiryDate)
                    showBanner(message)
                }
            }
        }
    }

    fun requestRefix() {
        awaitingRateResult = true
        account?.let { refixInteractor.loadFirstAvailableRate(it.identifier) }
    }

    fun hideViews() {
        view?.apply {
            hideDialog()
            hideBanner()
        }
    }

    fun onStop() {
        eventBus.unregister(this)
    }

    /**
     * Registers before starting the lookup so the result is not missed. Clearing the flag first
     * keeps this automatic lookup from opening the dialog.
     */
    fun onStart() {
        eventBus.register(this)

        account?.let {
            if (it.hasLoanExpiryWarning()) {
                awaitingRateResult = false
                refixInteractor.loadFirstAvailableRate(it.identifier)
            }
        }
    }

    @Subscribe
    fun onVariableLoanRateReturned(result: LoanRateEvent) {
        account?.let {
            result.value?.let { payload ->
                if (awaitingRateResult) {
                    val expiryDate = DateFormat.d_MMMM_yyyy.format(it.fixedRateLoanExpiryDate)

                    view?.apply {
                        val title = context.getString(R.string.rate_expire_dialog_title, expiryDate)
                        val body = context.getString(R.string.rate_expire_dialog_body, (payload as LoanRate).rate)
                        showRateDialog(title, body)
                    }
                }
            }
        }
    }

    fun hasAccount(): Boolean {
        return account != null
    }

    fun setAccount(account: Account) {
        this.account = account
    }

    fun setView(view: LoanRateBannerView) {
        this.view = view
    }

    interface LoanRateBannerView {
        fun showRateDialog(title: String, body: String)
        fun hideDialog()
        fun hideBanner()
        fun showBanner(text: String)
    }
}
