/*
 * Presents an account's transaction list. It looks up the account by accountId, loads transactions
 * page by page through the interactor, and turns the results, which arrive as EventBus events,
 * into list updates on the view. accountId must be set before registerEvents, and registerEvents
 * must come before any results, because the inner subscriber is what receives AccountOpenEvent,
 * TransactionsEvent and TransactionEvent. Received pages are also cached with hasMore and
 * nextOffset so displayTransactions can redraw them. The presenter also repeats past transactions
 * as payments, tax payments or transfers, shares transactions as images, and fetches transaction
 * fees.
 */
package app.account.presenter

import android.content.ComponentName
import android.net.Uri
import android.os.Bundle
import android.view.ViewGroup
import accounts.mapping.TransactionPaymentMapper
import app.support.TransactionImageExporter
import charts.TransactionAccountHelper
import nz.co.sytevio.mobile.infrastructure.data.model.accounts.Account
import nz.co.sytevio.mobile.infrastructure.data.model.accounts.Transaction
import nz.co.sytevio.mobile.infrastructure.data.model.accounts.TypedLink
import nz.co.sytevio.mobile.infrastructure.data.model.payTransfer.Payment
import nz.co.sytevio.mobile.infrastructure.data.model.payTransfer.payTax.TaxPayment
import nz.co.sytevio.mobile.infrastructure.sharing.ShareType
import nz.co.sytevio.mobile.infrastructure.utils.analytics.AnalyticsTracker
import nz.co.sytevio.mobile.ui.accounts.fragments.AccountTransactionsFragment
import app.payments.contract.DateSource
import app.contract.AccountOpenEvent
import app.contract.PayeeActions
import app.contract.TransactionEvent
import app.contract.TransactionView
import app.contract.TransactionsEvent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class TransactionListPresenter (
    private val eventBus: EventBus,
    private val accountTransactionsInteractor: TransactionView,
    private val serverTime: DateSource,
    private val payeeInteractor: PayeeActions,
    private val transactionShareFileUtils: TransactionImageExporter,
    private val nonThirdPartyActivities: Collection<String>,
    private val analyticsTracker: AnalyticsTracker
) {

    private var view: TransactionListView? = null
    private var account: Account? = null

    /**
     * Must be set before registerEvents reads it; reading it earlier throws.
     */
    lateinit var accountId: String

    /**
     * Becomes true once setRestored sees a saved bundle. It is passed as the refresh flag when the
     * account's transactions load.
     */
    private var restored: Boolean = false
    /**
     * Prevents stacked page requests. It is set when the next page is requested and cleared only
     * by a result for this account.
     */
    private var loadingMore: Boolean = false
    private var hasMore = false
    private var nextOffset = 0
    /**
     * Every page received since the last reset. Together with hasMore and nextOffset, it is
     * replayed by displayTransactions.
     */
    private val transactions = ArrayList<Transaction>()

    /**
     * The same instance must be passed to both register and unregister.
     */
    private val subscriber = TransactionEventSubscriber()

    /**
     * Each repeat method maps the transaction with the current account and server time, opens the
     * matching screen, and records an analytics event. A null view skips the screen but the event
     * is still sent.
     */
    private fun repeatPayment(transaction: Transaction) {
        val payment = TransactionPaymentMapper.mapTransaction(transaction, account, serverTime)
        view?.openPaymentScreen(payment)

        analyticsTracker.send("Repeat Transaction", "Repeat Payment")
    }

    private fun repeatTaxPayment(transaction: Transaction) {
        val payment = TransactionPaymentMapper.mapTaxPayment(transaction, account, serverTime)
        view?.openTaxPaymentScreen(payment)

        analyticsTracker.send("Repeat Transaction", "Repeat Tax Payment")
    }

    private fun repeatTransfer(transaction: Transaction) {
        val payment = TransactionPaymentMapper.mapSignedPayment(transaction, account, serverTime)
        view?.openTransferScreen(payment)

        analyticsTracker.send("Repeat Transaction", "Repeat Transfer")
    }

    /**
     * Hides loading before asking the interactor. Nothing is requested until an account has been
     * set.
     */
    private fun loadTransactions(refresh: Boolean) {
        view?.hideLoading()
        account?.apply { accountTransactionsInteractor.loadTransactions(this, refresh, false) }
    }

    /**
     * Uses the interactor's count, not the view's. The percentage uses integer division: last
     * visible item 85 of 100 gives 8500 / 100 = 85, which meets 85, while item 84 gives 84 and
     * waits. A zero count returns false before any division.
     */
    private fun hasReachedScrollPercent(desiredScrollPct: Int, lastVisibleItem: Int): Boolean {
        val totalItemCount = accountTransactionsInteractor.transactionCount
        return totalItemCount > 0 && ((lastVisibleItem * 100) / totalItemCount) >= desiredScrollPct
    }

    /**
     * Runs once the account lookup succeeds. The refresh flag passed to the load is whether state
     * was restored.
     */
    private fun setAccountAndRefresh(account: Account) {
        this.account = account
        view?.showAccount(account)
        view?.showAccountDetails(account)
        loadTransactions(restored)
    }

    /**
     * A link without a URL is ignored and not tracked.
     */
    fun showFeeInfo(typedLink: TypedLink) {
        val url = typedLink.url

        if (url != null) {
            view?.showFeeInfo(url)
            analyticsTracker.send("Transaction Details", "View Fee Information")
        }
    }

    /**
     * Needs an account and no page already in flight. The next page is requested with refresh and
     * reload both false.
     */
    fun loadMoreIfNeeded(lastVisibleItem: Int) {
        account?.apply {
            if (!loadingMore && hasReachedScrollPercent(85, lastVisibleItem)) {
                loadingMore = true
                view?.showLoadingMore()
                accountTransactionsInteractor.loadTransactions(this, false, false)
            }
        }
    }

    /**
     * After this, no results reach the presenter, and the view is told loading is not finished.
     */
    fun unregisterEvents() {
        eventBus.unregister(subscriber)
        view?.setLoadingFinished(false)
    }

    /**
     * The first matching check wins. A transaction with another account reference repeats as a
     * payment even if the later checks would also match. Transactions that are not repeatable,
     * have no detail, or match no check do nothing.
     */
    fun repeatTransaction(transaction: Transaction) {
        transaction.detail?.also { transInfo ->
            if (transInfo.isRepeatable) {
                when {
                    TransactionAccountHelper.hasOtherAccountReference(transaction) -> repeatPayment(transaction)
                    TransactionAccountHelper.isOtherAccountFlagged(transaction) -> repeatTaxPayment(transaction)
                    TransactionAccountHelper.hasOtherAccountName(transaction) -> repeatTransfer(transaction)
                    else -> return
                }
            }
        }
    }

    /**
     * Only a non-null bundle sets the flag. A null one leaves any earlier true value in place.
     */
    fun setRestored(bundle: Bundle?) {
        if (bundle != null) {
            restored = true
        }
    }

    /**
     * Registers first so the account result cannot be missed. It resets the view list when
     * shouldInitialLoad holds, then starts the lookup for accountId.
     */
    fun registerEvents() {
        eventBus.register(subscriber)
        val initialLoad = shouldInitialLoad()

        if (initialLoad) {
            view?.resetList()
        }

        accountTransactionsInteractor.searchAccount(accountId)
    }

    /**
     * Replays the cached pages with their paging state, without a new request.
     */
    fun displayTransactions() {
        view?.displayTransactionList(transactions, hasMore, nextOffset)
    }

    /**
     * Clears the fragment's pending transaction, whereas shareTransaction sets one. An
     * IllegalStateException or NullPointerException while building the URI or sharing shows the
     * share error and skips the analytics call.
     */
    fun shareTransactionList(view: ViewGroup) {
        try {
            AccountTransactionsFragment.setPendingTransaction(null)
            this.view?.shareImage(transactionShareFileUtils.getTransactionsListUri(view), ShareType.IMAGE.type)
            analyticsTracker.send("Share Transaction", "Share Transaction List")
        } catch (e: IllegalStateException) {
            this.view?.showShareError()
        } catch (e: NullPointerException) {
            this.view?.showShareError()
        }
    }

    /**
     * Same error handling as the list share, but the pending transaction is set to this one first.
     */
    fun shareTransaction(transaction: Transaction) {
        try {
            AccountTransactionsFragment.setPendingTransaction(transaction)
            view?.shareImage(transactionShareFileUtils.getTransactionUri(transaction), ShareType.IMAGE.type)
            analyticsTracker.send("Share Transaction", "Share Single Transaction Detail")
        } catch (e: IllegalStateException) {
            view?.showShareError()
        } catch (e: NullPointerException) {
            view?.showShareError()
        }
    }

    fun shareTransactionListTo(view: ViewGroup, componentName: String) {
        // ComponentName.unflattenFromString returns null for a string without a slash. The class
        // name is then null, is not found in the collection, and the error branch runs.
        if (!nonThirdPartyActivities.contains(ComponentName.unflattenFromString(componentName)?.className)) {
            // Sharing to a third-party app shows an error message
            this@TransactionListPresenter.showLoadError()
        }
        // Sharing continues after the check whichever way it went, and no analytics event is sent.
        try {
            this.view?.shareImageTo(transactionShareFileUtils.getTransactionsListUri(view), ShareType.IMAGE.type, componentName)
        } catch (e: IllegalStateException) {
            this.view?.showShareError()
        } catch (e: NullPointerException) {
            this.view?.showShareError()
        }
    }

    fun shareTransactionTo(transaction: Transaction, componentName: String) {
        if (!nonThirdPartyActivities.contains(ComponentName.unflattenFromString(componentName)?.className)) {
            // Sharing to a third-party app shows an error message
            this@TransactionListPresenter.showLoadError()
        }
        try {
            view?.shareImageTo(transactionShareFileUtils.getTransactionUri(transaction), ShareType.IMAGE.type, componentName)
        } catch (e: IllegalStateException) {
            view?.showShareError()
        } catch (e: NullPointerException) {
            view?.showShareError()
        }
    }

    /**
     * Asks for a reload (third argument true) rather than a refresh, and does not touch
     * loadingMore.
     */
    fun reloadAccount() {
        account?.apply { accountTransactionsInteractor.loadTransactions(this, false, true) }
    }

    private fun showLoadError() {
        view?.showErrorMessage()
    }

    /**
     * A null view gives null, which is not 0, so an absent view counts as non-empty.
     */
    private fun isViewEmpty(): Boolean = view?.getTransactionCount() == 0

    /**
     * True when the view has rows but the interactor holds none, for example view count 20 with
     * interactor count 0. registerEvents then clears the view list.
     */
    private fun shouldInitialLoad(): Boolean {
        return !isViewEmpty() && accountTransactionsInteractor.transactionCount == 0
    }

    /**
     * Only marks the transaction. The fee arrives later as a TransactionEvent handled by
     * onTransactionFeeReturned.
     */
    fun fetchTransactionFee(transaction: Transaction) {
        accountTransactionsInteractor.markTransaction(transaction)
    }

    fun refreshTransactions() {
        loadTransactions(false)
    }

    /**
     * A null bundle means a fresh screen, so the interactor's earlier transactions are cleared. A
     * restored screen keeps them.
     */
    fun initialise(bundle: Bundle?) {
        if (bundle == null) {
            accountTransactionsInteractor.clearTransactions()
        }
    }

    fun setView(view: TransactionListView) {
        this.view = view
    }

    interface TransactionListView {
        fun showAccountDetails(account: Account)
        fun showTransactions(transactions: Array<Transaction>, account: Account)
        fun appendTransactions(transactions: Array<Transaction>, account: Account)
        fun showEmptyState()

        fun showLoadingMore()
        fun setLoadingFinished(finished: Boolean)
        fun hideLoading()

        fun getTransactionCount(): Int
        fun showLoadFailed()
        fun showAccount(account: Account)
        fun showTransactionFee(success: Boolean, transaction: Transaction)
        fun showErrorMessage()
        fun shareImage(uri: Uri, type: String)
        fun shareImageTo(uri: Uri, type: String, componentName: String)
        fun showShareError()
        fun openPaymentScreen(payment: Payment)
        fun openTaxPaymentScreen(payment: TaxPayment)
        fun openTransferScreen(payment: Payment)
        fun showFeeInfo(url: String)
        fun displayTransactionList(transactions: ArrayList<Transaction>, hasMore: Boolean, nextOffset: Int)
        fun resetList()
    }

    /**
     * Registered with the EventBus in place of the presenter, so only these three handlers receive
     * events. Being inner, they read and change the presenter's fields.
     */
    inner class TransactionEventSubscriber {
        @Subscribe
        fun onAccountReturned(event: AccountOpenEvent) {
            if (event.flag) {
                setAccountAndRefresh(event.value as Account)
            } else {
                view?.showLoadFailed()
            }
        }

        @Subscribe
        fun onPastTransactionsReturned(result: TransactionsEvent) {
            account?.also {
                if ((it.number == result.firstText) || (it.identifier == result.secondText)) {
                    loadingMore = false
                    if (result.flag) {
                        if (result.firstFlag) {
                            transactions.clear()
                            hasMore = false
                            nextOffset = 0
                            view?.resetList()
                        }
                        if (isViewEmpty()) {
                            if (result.value.isEmpty()) {
                                view?.showEmptyState()
                            } else {
                                transactions.addAll(result.value.toList())
                                hasMore = result.secondFlag
                                nextOffset = result.count
                                view?.showTransactions(result.value, it)
                                view?.setLoadingFinished(true)
                            }
                        } else {
                            transactions.addAll(result.value.toList())
                            hasMore = result.secondFlag
                            nextOffset = result.count
                            view?.appendTransactions(result.value, it)
                            view?.setLoadingFinished(true)
                        }
                    } else {
                        view?.showLoadFailed()
                    }
                }
            }
        }

        @Subscribe
        fun onTransactionFeeReturned(result: TransactionEvent) {
            view?.showTransactionFee(result.flag, result.value as Transaction)
        }
    }
}
