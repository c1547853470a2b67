/*
 * Drives an account selection list for pay and transfer. It loads accounts through an
 * AccountSelectionPresenter and shows them on the attached row view. A picked account goes either
 * to a cash advance dialog or to its details. The config must be set (by showPayTransferConfig or
 * restoreState) and the view attached before onCreate and onResume, because both read lateinit
 * properties. onResume registers the data source and loads accounts; onStop unregisters it.
 */
package payTransfer.presenters

import accountselector.view.AccountSelectorView
import accountselector.view.AccountSelectorRowView as AccountsView
import app.banking.repository.AccountsView as AccountBespokeRepository
import app.banking.repository.PayeeManagerView
import app.base2.BaseView
import app.contract.TaxAccountFilter
import app.payment.AccountSelectionPresenter
import app.payment.PaymentSelectorCallback
import org.greenrobot.eventbus.EventBus
import nz.co.sytevio.mobile.R
import nz.co.sytevio.mobile.infrastructure.data.model.accounts.Account
import nz.co.sytevio.mobile.infrastructure.utils.analytics.AnalyticsTracker
import nz.co.sytevio.mobile.ui.others.states.AccountSelectorPayTransferConfig
import nz.co.sytevio.mobile.ui.base.BaseState
import kotlinx.parcelize.Parcelize

internal class AccountSelectorPresenter(
    private val mAccountBespokeRepository: AccountBespokeRepository,
    private val mPaymentRepository: PayeeManagerView,
    private val mKBEventBus: EventBus,
    private val accountSelectionInteractor: TaxAccountFilter,
    private val tracker: AnalyticsTracker
) : AccountSelectorView {
    private lateinit var view: AccountsView
    private lateinit var dataSource: AccountSelectionPresenter
    private lateinit var accountSelectionConfig: AccountSelectorPayTransferConfig

    /**
     * Loading is shown first. The callback then either hides it on cancel or passes the accounts
     * to showAccounts.
     */
    private fun loadAccountsFromSource() {
        view.showLoading()
        dataSource.attachView(object : PaymentSelectorCallback {
            override fun onSelectionCancelled() {
                this@AccountSelectorPresenter.view.hideLoading()
            }

            override fun onAccountsSelected(accounts: Array<Account>) {
                showAccounts(accounts)
            }
        })
    }

    /**
     * A null array only hides loading, an empty one shows the error, and any other is shown as a
     * list.
     */
    private fun showAccounts(accounts: Array<Account>?) = when {
        accounts == null -> view.hideLoading()
        accounts.isEmpty() -> view.showError()
        else -> view.showAccounts(accounts.toList())
    }

    override fun onCreate() {
        // The data source is built once, from the config's accountsFilter; later onCreate calls
        // keep the existing one.
        if (!this::dataSource.isInitialized) {
            dataSource = AccountSelectionPresenter(
                mAccountBespokeRepository, mPaymentRepository,
                accountSelectionConfig.accountsFilter, mKBEventBus
            )
        }
    }

    override fun onResume() {
        dataSource.register()
        loadAccountsFromSource()
    }

    override fun onStop() {
        dataSource.unregister()
    }

    override fun attachView(view: BaseView) {
        // Any other BaseView makes this cast throw ClassCastException.
        this.view = view as AccountsView
    }

    override fun onAccountSelected(account: Account) {
        // The "Proceed Anyway" event is sent before the details are shown.
        tracker.send(
            "Pay and Transfer",
            "Credit Card Transfer From Warning Message",
            "Proceed Anyway"
        )
        view.showAccountDetails(account)
    }

    override fun showProgress() {
        loadAccountsFromSource()
    }

    override fun onResult(row: Any?) {
        // Non-Account rows are ignored. Selection type 0 with an account the filter matches gets
        // the cash advance dialog. The same account with any other selection type goes straight to
        // its details.
        if (row is Account) {
            if (accountSelectionConfig.selectionType == 0
                && accountSelectionInteractor.matches(row)
            ) {
                view.onAccountRowSelected(
                    row,
                    R.string.kb_cash_advance_dialog_title,
                    R.string.kb_cash_advance_dialog_content
                )
            } else {
                view.showAccountDetails(row)
            }
        }
    }

    override fun showPayTransferConfig(accountSelectorPayTransferConfig: AccountSelectorPayTransferConfig) {
        accountSelectionConfig = accountSelectorPayTransferConfig
    }

    // The pay/transfer config is the only state kept across a recreation.
    @Parcelize
    private class State(val config: AccountSelectorPayTransferConfig) : BaseState

    /**
     * Requires the config to be set first; reading the lateinit property otherwise throws.
     */
    override fun getState(): BaseState = State(accountSelectionConfig)

    /**
     * A null state, or one of another type, leaves the config unchanged.
     */
    override fun restoreState(savedInstanceState: BaseState?) {
        (savedInstanceState as? State)?.let { showPayTransferConfig(it.config) }
    }

    override fun showNoAccounts() {
        // Only sends the "Change Account" event; the view is not updated here.
        tracker.send(
            "Pay and Transfer",
            "Credit Card Transfer From Warning Message",
            "Change Account"
        )
    }
}
