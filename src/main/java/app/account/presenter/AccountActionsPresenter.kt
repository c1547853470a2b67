/*
 * Builds the list of actions offered for one account and forwards the action the user picks to a
 * callback listener, with analytics for some of them. `loadAccount` must store an account before
 * the sticky `AccountArrayResult` arrives, because `buildActions` reads the `lateinit` account.
 * `attach` registers on the bus, so the latest sticky event is delivered again, the options are
 * rebuilt and pushed to the view given to `setView`. The action handlers pass the stored account
 * to the listener; a null listener means only the tracking call runs.
 */
package app.account.presenter

import app.banking.repository.AccountsView
import app.banking.repository.PayeeManagerView
import app.result.AccountArrayResult
import nz.co.sytevio.mobile.R
import nz.co.sytevio.mobile.infrastructure.data.model.accounts.Account
import nz.co.sytevio.mobile.infrastructure.data.model.accounts.AccountActionOption
import nz.co.sytevio.mobile.infrastructure.data.model.accounts.AccountOption
import nz.co.sytevio.mobile.infrastructure.data.model.accounts.DynamicAccountActionType
import nz.co.sytevio.mobile.infrastructure.data.model.accounts.DynamicAccountItem
import nz.co.sytevio.mobile.infrastructure.interactors.payTransfer.PayTransferInteractor
import nz.co.sytevio.mobile.infrastructure.utils.analytics.AnalyticsTracker
import nz.co.sytevio.mobile.ui.accounts.fragments.AccountActionsBottomSheetFragment
import nz.co.sytevio.mobile.ui.accounts.fragments.AccountTransactionsFragment
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class AccountActionsPresenter(
    private val payTransferInteractor: PayTransferInteractor,
    private val accountBespokeRepository: AccountsView,
    private val paymentRepository: PayeeManagerView,
    private val eventBus: EventBus,
    private val tracker: AnalyticsTracker
) {
    /**
     * Callback surface for the screen; `onOptionsLoaded` receives the finished option array built
     * by `buildActions`.
     */
    interface ActionsView {
        fun onOptionsLoaded(universalAccountOption: Array<AccountOption>)

        fun onDismiss()
    }

    private lateinit var account: Account
    private var view: ActionsView? = null

    /**
     * Registering with greenrobot's default posting thread mode delivers a stored sticky event
     * during `register`, so `onOptionsLoaded` can reach the view before the `onDismiss` call
     * below.
     */
    fun attach() {
        eventBus.register(this)
        view?.onDismiss()
        clearPayments()
    }

    fun detach() {
        eventBus.unregister(this)
    }

    /**
     * A null lookup leaves `account` unchanged; if no lookup has ever succeeded, any later read of
     * `account` throws `UninitializedPropertyAccessException`.
     */
    fun loadAccount(identifier: String?) {
        accountBespokeRepository.getAccountById(identifier)?.let {
            account = it
        }
    }

    /**
     * The event's contents are not read; its arrival only triggers a rebuild from the stored
     * account.
     */
    @Subscribe(sticky = true)
    fun onAccountMatricesReturned(event: AccountArrayResult) {
        val options = buildActions()
        view?.onOptionsLoaded(options.toTypedArray())
    }

    /**
     * Options come out in a fixed order: payment, transfer-from, one of home-loan or transfer-to,
     * tax, the account's quick actions, copy number, then share. Copy account number is always
     * added, so the list is never empty.
     */
    private fun buildActions() = mutableListOf<AccountOption>().apply {
        if (payTransferInteractor.isAvailableAccount(account)) {
            add(
                AccountActionOption(
                    "action-make-payment", R.string.kb_make_payment_from_quick_pay, R.attr.accountOptionPaymentDrawable
                )
            )
        }
        if (payTransferInteractor.isTargetableAccount(account)) {
            add(
                AccountActionOption(
                    "action-transfer-from", R.string.kb_transfer_from_quick_pay, R.attr.accountOptionTransferFromDrawable
                )
            )
        }
        // Being a source account wins: selectable plus source, or source alone, both give
        // pay-home-loan. Selectable alone gives transfer-to, and neither gives nothing here.
        if (payTransferInteractor.isSelectableAccount(account) && payTransferInteractor.isSourceAccount(account)) {
            add(
                AccountActionOption(
                    "action-pay-home-loan", R.string.kb_make_home_loan_payment, R.attr.accountOptionPaymentDrawable
                )
            )
        } else if (payTransferInteractor.isSourceAccount(account)) {
            add(
                AccountActionOption(
                    "action-pay-home-loan", R.string.kb_make_home_loan_payment, R.attr.accountOptionPaymentDrawable
                )
            )
        } else if (payTransferInteractor.isSelectableAccount(account)) {
            add(
                AccountActionOption(
                    "action-transfer-to", R.string.kb_transfer_to_quick_pay, R.attr.accountOptionTransferToDrawable
                )
            )
        }
        if (payTransferInteractor.isAvailableAccount(account)) {
            add(
                AccountActionOption(
                    "action-pay-tax", R.string.kb_pay_tax_from_quick_pay, R.attr.accountOptionTaxDrawable
                )
            )
        }
        // A null `quickActions` adds nothing; each entry keeps its own label and gets its icon
        // from `drawableFor`.
        account.quickActions?.forEach {
            add(
                DynamicAccountItem(it.actionIdentifier,
                    it.label,
                    drawableFor(it.actionIdentifier)
                )
            )
        }
        add(
            AccountActionOption(
                "action-copy-account-number", R.string.kb_copy_account_number, R.attr.accountOptionCopyAccountNumberDrawable
            )
        )
        // The fragment's flag is read at build time, so changing it only affects the next rebuild.
        if (AccountTransactionsFragment.isShareTransactionsEnabled) {
            add(
                AccountActionOption(
                    "action-share-transactions", R.string.kb_share_transactions, R.attr.accountOptionShareTransactionsDrawable
                )
            )
        }
    }

    /**
     * An exhaustive `when` used as an expression, so a new `DynamicAccountActionType` constant
     * will not compile until it gets a branch here.
     */
    private fun drawableFor(actionType: DynamicAccountActionType): Int =
        when(actionType) {
            DynamicAccountActionType.CHOOSE_FIXED_RATE -> R.attr.accountOptionChooseFixedRateDrawable
        }

    private fun clearPayments() {
        paymentRepository.showPayeeList()
    }

    /**
     * Two analytics categories: "Action Sheet" is used only by `onMakeLoanPayment`, and "Account
     * Actions" by the payment, tax and transfer handlers.
     */
    private fun trackActionSheet(action: String) = tracker.send("Action Sheet", action)

    private fun trackAccountActions(action: String) = tracker.send("Account Actions", action)

    fun onAccountDetails(listener: AccountActionsBottomSheetFragment.ActionCallbacks?) {
        listener?.onPayHomeLoan(account)
    }

    fun onMakeLoanPayment(listener: AccountActionsBottomSheetFragment.ActionCallbacks?) {
        trackActionSheet("Make Loan Payment")
        listener?.onTransferFunds(account)
    }

    fun onMakePayment(listener: AccountActionsBottomSheetFragment.ActionCallbacks?) {
        trackAccountActions("Make a payment")
        listener?.onMakePayment(account)
    }

    fun onPayTax(listener: AccountActionsBottomSheetFragment.ActionCallbacks?) {
        trackAccountActions("Pay tax")
        listener?.onCopyAccountNumber(account)
    }

    /**
     * Passing null here has the same effect as `clearListener`; later option loads and dismiss
     * calls are then dropped.
     */
    fun setView(view: ActionsView?) {
        this.view = view
    }

    fun clearListener() {
        this.view = null
    }


    fun onShareAccount(listener: AccountActionsBottomSheetFragment.ActionCallbacks?) {
        listener?.onViewAccountDetails(account)
    }

    fun onDismissed(listener: AccountActionsBottomSheetFragment.ShareTransactionsCallbacks?) {
        listener?.onShareTransactions()
    }

    fun onTransferFrom(listener: AccountActionsBottomSheetFragment.ActionCallbacks?) {
        trackAccountActions("Transfer from")
        listener?.onOpenAccount(account)
    }

    fun onTransferTo(listener: AccountActionsBottomSheetFragment.ActionCallbacks?) {
        trackAccountActions("Transfer to")
        listener?.onChooseFixedRate(account)
    }

    companion object {}

}
