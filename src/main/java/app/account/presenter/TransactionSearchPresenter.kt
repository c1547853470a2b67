/*
 * Drives a transaction search screen: it holds the current search Query, turns changes to keyword,
 * type, amount and dates into scheduled searches, and passes results to an attached
 * TransactionSearchView. Setters change the query and call performSearch, which refreshes the
 * SearchFilter shown by the view and schedules performSearchTask on the TaskScheduler; that task
 * checks TransactionSearchPolicy and asks TransactionsSearchRepository to search. Results arrive
 * as TransactionsResult events on the EventBus and are handled in onEvent only while this
 * presenter is subscribed. init must run before the other methods because it sets the lateinit
 * query and minSelectableDate, and the query can be saved to and restored from a Bundle.
 */
package app.account.presenter

import android.content.ComponentName
import android.net.Uri
import android.os.Bundle
import accounts.mapping.TransactionPaymentMapper
import app.banking.repository.TransactionListView as TransactionsRepository
import app.payments.contract.DateSource
import app.result.TransactionsResult
import app.support.AppUtils
import app.support.TaskScheduler
import app.support.TransactionImageExporter
import charts.TransactionAccountHelper
import nz.co.sytevio.mobile.infrastructure.data.model.accounts.Account
import nz.co.sytevio.mobile.infrastructure.data.model.accounts.Transaction
import nz.co.sytevio.mobile.infrastructure.data.model.accounts.TypedLink
import nz.co.sytevio.mobile.infrastructure.data.model.payTransfer.Payment
import nz.co.sytevio.mobile.infrastructure.data.model.payTransfer.payTax.TaxPayment
import nz.co.sytevio.mobile.infrastructure.data.repositories.TransactionsSearchRepository
import nz.co.sytevio.mobile.infrastructure.data.repositories.TransactionsSearchRepository.Query
import nz.co.sytevio.mobile.infrastructure.sharing.ShareType
import nz.co.sytevio.mobile.infrastructure.utils.DateFormat
import nz.co.sytevio.mobile.infrastructure.utils.analytics.AnalyticsTracker
import nz.co.sytevio.mobile.ui.accounts.TransactionSearchActivity
import resources.mapping.TransactionSearchPolicy
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import java.util.Date

class TransactionSearchPresenter(
    private val serverTime: DateSource,
    private val transactionsSearchRepository: TransactionsSearchRepository,
    private val transactionsRepository: TransactionsRepository,
    private val eventBus: EventBus,
    private val kbHandler: TaskScheduler,
    private val transactionShareFileUtils: TransactionImageExporter,
    private val nonThirdPartyActivities: Collection<String>,
    private val analyticsTracker: AnalyticsTracker,
    private val transactionSearchPolicy: TransactionSearchPolicy) {

    /**
     * Null until setView; every view call goes through ?. so work done without a view still
     * updates the query but shows nothing.
     */
    private var view: TransactionSearchView? = null
    /**
     * Set by init when the Bundle holds a saved query, so the next unregister call reloads results
     * instead of running a full search; cleared there afterwards.
     */
    private var restoring: Boolean = false
    private var filter: SearchFilter? = null
    private var account: Account? = null
    /**
     * Set by init to the account's earliest searchable day; reading it or query before init throws
     * UninitializedPropertyAccessException.
     */
    lateinit var minSelectableDate: Date
    lateinit var query: Query
    /**
     * Maximum search span in months parsed in init; null means no span limit, which changes both
     * the date checks and the from-picker default.
     */
    private var rangeDuration: Int? = null
    /**
     * Becomes true on the first performSearch or reload; saveState writes the query only after
     * that.
     */
    private var hasSearched = false
    private var pendingSearch: Boolean = false
    /**
     * Query dates captured by updateQueryFilter and put back by saveState; updateFilter empties
     * them.
     */
    private var cachedFromDate: Date? = null
    private var cachedToDate: Date? = null

    /**
     * Builds a fresh Query on each read: empty keyword, to date at the server end date, code and
     * description from the current account (null before init), and the first type option as
     * particulars.
     */
    val defaultQuery: Query
        get() {

            val query = Query()
            query.reference = ""
            query.toDate = serverTime.endDate
            query.code = account?.number
            query.description = account?.identifier
            query.particulars = "All transactions"

            return query
        }

    private fun formatDate(inputDate: Date): String {
        // Dates for which serverTime.isDateValid returns true show as the word Today; any other
        // date is formatted as dd_MM_yy.
        return if (serverTime.isDateValid(inputDate)) {
            "Today"
        } else {
            DateFormat.dd_MM_yy.format(inputDate)
        }
    }

    @Subscribe
    fun onEvent(transactionsResult: TransactionsResult) {
        view?.apply {
            if (transactionsResult.isSuccess) {
                val transactions = transactionsResult.data
                if (transactions.size > 0) {
                    showTransactionsPage(transactionsResult.total, transactions, query.reference,
                            transactionsResult.fetchedAt(), transactionsResult.isHasMore)
                } else {
                    onNoResultsFound(transactionsResult.isHasMore, transactionsResult.fetchedAt())
                }
            } else {
                showError()
            }
        }
    }

    fun openLink(typedLink: TypedLink) {
        // Links without a url are ignored.
        typedLink.url?.let {
            view?.showLink(it)
        }
    }

    /**
     * Subscribes this presenter to the event bus, then runs a full search if one was marked
     * pending (and tells the view a refresh is needed), or otherwise reloads after a restore; both
     * flags are reset so the work happens once.
     */
    fun unregister() {
        eventBus.register(this)
        if (pendingSearch) {
            performSearch(quickSearch = false)
            view?.onRefreshRequired()
        } else if (restoring) {
            reloadTransactions()
        }

        pendingSearch = false
        restoring = false
    }

    fun register() {
        // Removes this presenter from the event bus, so later TransactionsResult events are not
        // handled.
        eventBus.unregister(this)
    }

    /**
     * Defers a search to the next unregister call instead of running it now.
     */
    fun markPendingSearch() {
        pendingSearch = true
    }

    fun resetQuery() {

        // Replaces the whole query, including any dates and amounts, with the default before
        // searching.
        this.query = defaultQuery
        performSearch(quickSearch = false)
    }

    fun refresh() {
        performSearch(quickSearch = false)
    }

    fun clearResults() {
        transactionsSearchRepository.clear()
    }

    fun setView(listener: TransactionSearchView) {
        this.view = listener
    }

    /**
     * Cancelling everything first means rapid calls keep only the last scheduled search; with
     * delayed left at true each call waits 1200 before running, while delayed = false runs on the
     * next turn. Quick searches skip the loading indicator. The filter is refreshed immediately,
     * which may also fill in query.fromDate.
     */
    fun performSearch(quickSearch: Boolean, delayed: Boolean = true) {
        kbHandler.cancelAll()
        hasSearched = true
        val delay: Int = if (delayed) 1200 else 0
        if (!quickSearch) {
            view?.showLoading()
        }
        updateFilter(query)
        kbHandler.postDelayed({ performSearchTask(quickSearch) }, delay)
    }

    fun repeatTransaction(transaction: Transaction) {
        // Only repeatable transactions are handled; the helper checks run in this order, so the
        // first match decides between payment, tax payment and transfer, and a transaction
        // matching none does nothing.
        if (transaction.detail?.isRepeatable == true) {
            if (TransactionAccountHelper.hasOtherAccountReference(transaction)) {
                this.repeatPayment(transaction)
            } else if (TransactionAccountHelper.isOtherAccountFlagged(transaction)) {
                this.repeatTaxPayment(transaction)
            } else if (TransactionAccountHelper.hasOtherAccountName(transaction)) {
                this.repeatTransfer(transaction)
            }
        }
    }

    fun setKeywordSearch(keyword: String) {
        // A keyword change always searches, as a quick search, even when the keyword is unchanged.
        query.reference = keyword
        analyticsTracker.sendSessionAnalytics(AnalyticsTracker.SessionAnalyticsType.ENTER_KEYWORD_SEARCH,
                "Transaction Search",
                "Enter Keyword Search"
        )
        performSearch(quickSearch = true)
    }

    fun updateTransaction(transaction: Transaction?, callback: TransactionsRepository.TransactionSelectCallback?) {
        transactionsRepository.openTransaction(transaction, callback)
    }

    private fun repeatPayment(transaction: Transaction) {
        // Each repeat maps the transaction with the current account and server time, shows it,
        // then records an analytics event.
        val payment = TransactionPaymentMapper.mapTransaction(transaction, account, serverTime)
        view?.showRepeatPayment(payment)
        analyticsTracker.send("Repeat Transaction",
                "Repeat Payment",
                null)
    }

    private fun repeatTaxPayment(transaction: Transaction) {
        val taxPayment = TransactionPaymentMapper.mapTaxPayment(transaction, account, serverTime)
        view?.showRepeatTaxPayment(taxPayment)
        analyticsTracker.send("Repeat Transaction",
                "Repeat Tax Payment",
                null)

    }

    private fun repeatTransfer(transaction: Transaction) {
        val transferPayment = TransactionPaymentMapper.mapSignedPayment(transaction, account, serverTime)
        view?.showTransferPayment(transferPayment)
        analyticsTracker.send("Repeat Transaction",
                "Repeat Transfer",
                null)
    }

    private fun performSearchTask(quickSearch: Boolean) {
        // The Search event is sent for every run, before the policy check; the filter event is
        // added only for full searches.
        analyticsTracker.send("Transaction Search",
                "Search",
                null)
        if (transactionSearchPolicy.isSearchAllowed(query)) {
            if (!quickSearch) {
                analyticsTracker.send("Transaction Search",
                        "Apply Search Transactions Filter",
                        null)
            }
            loadTransactions(quickSearch)
        } else {
            // A query the policy rejects empties both the repository and the list and reports no
            // results, without any request.
            transactionsSearchRepository.clear()
            view?.clearTransactions()
            view?.onNoResultsFound()
        }
    }

    private fun loadTransactions(quickSearch: Boolean) {
        // Clears the list before asking the repository; results come back later through onEvent.
        view?.clearTransactions()
        view?.showProgress()
        transactionsSearchRepository.searchTransactions(query, quickSearch)
    }

    private fun updateFilter(query: Query) {
        // The filter is created once and then reused and mutated on every refresh.
        if (filter == null) {
            filter = SearchFilter()
        }
        val filter = this.filter
        if (filter != null) {

            // A plain refresh forgets any dates captured by updateQueryFilter.
            clearCache()

            filter.rangeDuration = rangeDuration

            // From date
            if (query.fromDate != null) {
                filter.dateFromText = formatDate(query.fromDate!!)
            } else if (filter.rangeDuration != null) {
                // With no from date but a span limit, the query itself gets a from date of that
                // many months before the server end date; for example, with a limit of 3, an end
                // date in June gives a from date in March.
                query.fromDate = AppUtils.addMonths(serverTime.endDate, -filter.rangeDuration!!)
                filter.dateFromText = formatDate(query.fromDate!!)
            } else {
                filter.dateFromText = ""
            }

            // To date
            filter.dateToText = query.toDate?.let { formatDate(it) }

            // Amount fields are copied as the code assigns them; filtered = false marks this as a
            // refresh from a search, not an out-of-range adjustment.
            filter.amountFrom = query.maxAmount

            filter.amountTo = query.minAmount
            filter.lastUpdated = AppUtils.startOfDay(serverTime.endDate)
            filter.filtered = false

            view?.showFilter(filter)
        }
    }

    private fun updateQueryFilter() {
        // Does nothing until updateFilter has created the filter, which init ensures.
        val filter = this.filter
        if (filter != null) {

            // Captures the query dates as they stand now, before the span default below can change
            // fromDate.
            saveToCache()

            filter.rangeDuration = rangeDuration

            if (query.fromDate != null) {
                filter.dateFromText = formatDate(query.fromDate!!)
            } else if (filter.rangeDuration != null) {
                query.fromDate = AppUtils.addMonths(serverTime.endDate, -filter.rangeDuration!!)
                filter.dateFromText = formatDate(query.fromDate!!)
            } else {
                filter.dateFromText = ""
            }

            filter.dateToText = query.toDate?.let { formatDate(it) }
            filter.amountFrom = query.maxAmount
            filter.amountTo = query.minAmount
            filter.lastUpdated = AppUtils.startOfDay(serverTime.endDate)
            // Set to true only here, when the filter is refreshed for a date outside the allowed
            // span rather than by a search.
            filter.filtered = true

            view?.showFilter(filter)
        }
    }

    fun loadMore() {
        // Also cancels any pending delayed search, so a search scheduled by a setter is dropped if
        // load more follows within the delay.
        kbHandler.cancelAll()
        kbHandler.post { this.loadMoreTask() }
    }

    fun setTransactionType(transactionType: String) {
        // Each setter searches only when its value actually changes, so setting the same type or
        // amount twice runs no extra search.
        if (query.particulars != transactionType) {
            query.particulars = transactionType
            performSearch(quickSearch = false)
        }
    }

    fun setAmountFrom(amountFrom: Double?) {
        if (query.maxAmount != amountFrom) {
            query.maxAmount = amountFrom
            performSearch(quickSearch = false)
        }
    }

    fun setAmountTo(amountTo: Double?) {
        if (query.minAmount != amountTo) {
            query.minAmount = amountTo
            performSearch(quickSearch = false)
        }
    }

    fun setDateFrom(date: Date?) {
        // Ignored entirely while the query has no to date.
        if (query.toDate != null) {

            var perform = true
            if (date != null) {
                // The stored value is the start of the day, while the span check below measures
                // from the raw date passed in.
                val from = AppUtils.startOfDay(date)
                val months = AppUtils.monthsBetween(date, query.toDate!!)
                val days = AppUtils.dayOfMonthDifference(date, query.toDate!!)

                if (rangeDuration != null) {

                    // Rejects a from date after the to date or more than rangeDuration months
                    // before it; for example, with a limit of 3, three months and two days is
                    // rejected, while exactly three months with days of zero or less is accepted.
                    if (months < 0 || months == 0 && days < 0
                            || months > rangeDuration!!
                            || months == rangeDuration!!
                            && days > 0) {

                        // Outside the allowed range: refresh the filter without searching
                        if (query.fromDate != from) {
                            query.fromDate = from
                        }
                        updateQueryFilter()
                        perform = false

                    } else if (query.fromDate == from) {
                        // Equality is on the exact Date instant, so the same start of day counts
                        // as unchanged and runs no search.
                        perform = false
                    } else {
                        query.fromDate = from
                    }
                } else if (query.fromDate == from) {
                    perform = false
                } else {
                    query.fromDate = from
                }
            } else if (query.fromDate == null) {
                perform = false
            }
            if (perform) {
                performSearch(quickSearch = false)
            }
        }
    }

    fun setDateTo(date: Date?) {

        // Ignored entirely while the query has no from date.
        if (query.fromDate != null) {
            var perform = true

            if (date != null) {
                // Same span rule as setDateFrom, measured from the stored from date to the new
                // date.
                val months = AppUtils.monthsBetween(query.fromDate!!, date)
                val days = AppUtils.dayOfMonthDifference(query.fromDate!!, date)

                if (rangeDuration != null) {
                    if (months < 0 || months == 0 && days < 0
                            || months > rangeDuration!!
                            || months == rangeDuration!!
                            && days > 0) {
                        // Outside the allowed range: refresh the filter without searching
                        if (DateFormat.ddMMyyyy.format(date) != DateFormat.ddMMyyyy.format(query.toDate)) {
                            query.toDate = date
                        }
                        updateQueryFilter()
                        perform = false
                    } else if (DateFormat.ddMMyyyy.format(date) == DateFormat.ddMMyyyy.format(query.toDate)) {
                        perform = false
                    } else {
                        query.toDate = date
                    }
                } else if (DateFormat.ddMMyyyy.format(date) == DateFormat.ddMMyyyy.format(query.toDate)) {
                    perform = false
                } else {
                    query.toDate = date
                }
            } else if (query.toDate == null) {
                perform = false
            }

            if (perform) {
                performSearch(quickSearch = false)
            }
        }
    }


    fun showDateFromPicker() {

        // With a span limit and no from date, the picker opens at the limit's start, e.g. three
        // months before the end date for a limit of 3; without a limit it opens at
        // minSelectableDate. The range always runs from minSelectableDate to the server end date.
        if (rangeDuration != null && view != null) {
            val fromDate: Date
            if (query.fromDate != null) {
                fromDate = this.query.fromDate!!
            } else {
                fromDate = AppUtils.addMonths(serverTime.endDate, -rangeDuration!!)
            }
            view?.showDateFromPicker(fromDate, minSelectableDate, serverTime.endDate)
        } else if (view != null) {
            val fromDate: Date
            if (query.fromDate != null) {
                fromDate = this.query.fromDate!!
            } else {
                fromDate = minSelectableDate
            }
            view?.showDateFromPicker(fromDate, minSelectableDate, serverTime.endDate)
        }
    }

    fun showDateToPicker() {
        view?.showDateToPicker(query.toDate, minSelectableDate, serverTime.endDate)
    }

    private fun loadMoreTask() {
        // The analytics event fires for any non-null keyword, including an empty one.
        if (query.reference != null) {

            analyticsTracker.send("Transaction Search", "Select Load More Transactions", null)
        }
        // Passes the current query to the repository's saveQuery after the same policy check used
        // by performSearchTask.
        if (transactionSearchPolicy.isSearchAllowed(query)) {
            view?.showProgress()
            transactionsSearchRepository.saveQuery(query)
        } else {
            transactionsSearchRepository.clear()
            view?.clearTransactions()
            view?.onNoResultsFound()
        }
    }

    private fun clearCache() {
        cachedFromDate = null
        cachedToDate = null
    }

    private fun saveToCache() {
        cachedFromDate = query.fromDate
        cachedToDate = query.toDate
    }

    fun init(bundle: Bundle?, account: Account, list: ArrayList<Transaction>?, canScrollForMore: Boolean, transactionCount: Int) {
        this.account = account
        // The earliest selectable date lies maximumTransactionSearchDays days before the server
        // end date.
        val accountFirstStatement: Date = AppUtils.createDatePlusDays(serverTime.endDate, -account.maximumTransactionSearchDays)
        this.minSelectableDate = accountFirstStatement

        // the duration ends in a unit letter; the rest is the month count
        var rangeDuration: Int? = null
        // For example, a value of 12M drops its last character to give 12; text that is not a
        // whole number after the drop makes toInt throw NumberFormatException, and a null value
        // leaves no span limit.
        account.maximumTransactionSearchRangeDuration?.apply {
            val monthsString = this.dropLast(1)
            val maxSearchMonths = monthsString.toInt()
            rangeDuration = maxSearchMonths
        }
        this.rangeDuration = rangeDuration

        // A saved query replaces the default and marks the presenter as restoring.
        if (bundle?.containsKey(EXTRA_QUERY) == true) {
            restoring = true
            query = bundle.getSerializable(EXTRA_QUERY) as Query
        } else {
            query = defaultQuery
        }

        // Passed-in transactions seed the repository with the chosen query before any search runs.
        if (list != null) {
            transactionsSearchRepository.onTransactionsLoaded(query, list, canScrollForMore, transactionCount)
        }

        // Runs after any restore, so the query always targets the account given here.
        query.code = account.number

        // Shows the initial filter and may fill in query.fromDate from the span limit.
        updateFilter(query)
    }

    fun shareTransaction(transaction: Transaction) {
        try {
            // The transaction is handed to the activity before the share URI is built.
            TransactionSearchActivity.setSharedTransaction(transaction)
            view?.apply {
                // A null URI makes !! throw NullPointerException, which is caught below as a share
                // failure; the analytics event is sent only when sharing starts without an
                // exception.
                val uri = transactionShareFileUtils.getTransactionUri(transaction)!!
                shareFile(uri, ShareType.IMAGE.type)
            }
            analyticsTracker.send("Share Transaction",
                    "Share Single Transaction Detail")
        } catch (e: IllegalStateException) {
            view?.showShareFailure()
        } catch (e: NullPointerException) {

            view?.showShareFailure()
        }

    }

    fun shareTransactionTo(transaction: Transaction, componentName: String) {
        // The warning is shown when the component's class is not in the given collection,
        // including when the name cannot be parsed; sharing still goes ahead afterwards.
        if (!this.nonThirdPartyActivities.contains(ComponentName.unflattenFromString(componentName)?.className)) {
            view?.showThirdPartyWarning()
        }
        try {
            view?.apply {
                val uri = transactionShareFileUtils.getTransactionUri(transaction)!!
                shareFileTo(uri, ShareType.IMAGE.type, componentName)
            }
        } catch (e: IllegalStateException) {
            view?.showShareFailure()
        } catch (e: NullPointerException) {
            view?.showShareFailure()
        }

    }

    interface TransactionSearchView {
        fun showLoading()
        fun onNoResultsFound(canScrollForMoreTransactions: Boolean? = false, earliestTransactionFetched: Date? = null)
        fun showFilter(filter: SearchFilter)
        fun shareFile(uri: Uri, type: String)
        fun shareFileTo(uri: Uri, type: String, activityName: String)
        fun showDateFromPicker(current: Date, min: Date, max: Date)
        fun showDateToPicker(current: Date, min: Date, max: Date)
        fun showError()
        fun showProgress()
        fun showThirdPartyWarning()
        fun showLink(url: String)
        fun showTransferPayment(payment: Payment)
        fun clearTransactions()
        fun showShareFailure()
        fun onRefreshRequired()
        fun showRepeatPayment(payment: Payment)
        fun showTransactionsPage(totalTransactionsCount: Int, transactions: Array<Transaction>, lastQueryString: String?, startDate: Date?, canScrollForMoreTransactions: Boolean?)
        fun showRepeatTaxPayment(taxPayment: TaxPayment)

    }

    fun saveState(outInstance: Bundle) {
        // Nothing is saved before the first search, so a recreated screen then starts from the
        // default query.
        if (hasSearched) {
            // Put back the dates saved before the filter was last adjusted
            if (cachedFromDate != null) query.fromDate = cachedFromDate
            if (cachedToDate != null) query.toDate = cachedToDate
            clearCache()
            outInstance.putSerializable(EXTRA_QUERY, query)
        }
    }

    private fun reloadTransactions() {
        // Reloads the current query as a quick search straight away, without the delay, the filter
        // refresh or the policy check.
        kbHandler.cancelAll()
        hasSearched = true
        loadTransactions(true)
    }

    /**
     * Display state that updateFilter and updateQueryFilter rebuild from the query and pass to
     * showFilter.
     */
    class SearchFilter {

        var dateFromText: String? = null
        var dateToText: String? = null
        var lastUpdated: Date? = null
        var rangeDuration: Int? = null
        var filtered: Boolean = false
        var amountFrom: Double? = null
        var amountTo: Double? = null

        /**
         * A new array is built on each read; its first entry matches the particulars in
         * defaultQuery.
         */
        val typeOptions: Array<String>
            get() = arrayOf(
                    "All transactions", "Withdrawals", "Deposits")
    }

    companion object {

        /**
         * Bundle key for the saved Query, built by AppUtils from this class.
         */
        private val EXTRA_QUERY = AppUtils.makeExtraName(TransactionSearchPresenter::class.java,
                "extra-query")
    }
}
