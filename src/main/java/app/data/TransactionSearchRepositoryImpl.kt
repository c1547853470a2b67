/*
 * Runs paged transaction searches against AccountsTransactionsApi, keeps every fetched page in
 * memory and posts each outcome as a TransactionsResult on the EventBus instead of returning it.
 * searchTransactions either replays the held transactions, filtered by the query's reference text
 * when set, or requests the next page, clearing held pages first when the query differs from the
 * last one. A successful page updates totalCount and hasMore; a failure steps pageNumber back and
 * posts an empty result. restoreState seeds the same fields from saved data.
 */
package app.data

import app.network.api.AccountsTransactionsApi
import org.greenrobot.eventbus.EventBus
import java.util.Date
import app.network.errors.SimpleCallback
import nz.co.sytevio.mobile.infrastructure.data.model.accounts.Transaction
import nz.co.sytevio.mobile.infrastructure.data.model.accounts.TransactionsResponse
import nz.co.sytevio.mobile.infrastructure.data.model.payTransfer.StatementDetail
import nz.co.sytevio.mobile.infrastructure.data.repositories.TransactionsSearchRepository
import app.result.TransactionsResult
import app.support.AppUtils
import transactions.LatestTransactionDate

class TransactionSearchRepositoryImpl(mQueryService: AccountsTransactionsApi,
                                      mKBEventBus: EventBus) : TransactionsSearchRepository {

    private val queryService = mQueryService
    private val eventBus = mKBEventBus
    /**
     * Server total from the latest successful page; only unfiltered local replays post it, and
     * clear and restoreState leave it unchanged.
     */
    private var totalCount = 0
    /**
     * Last page requested; bumped before each network request and stepped back when that request
     * fails.
     */
    private var pageNumber = 0
    private var hasMore = false
    /**
     * A clone of the last query sent, compared with the next one to decide whether held pages
     * still belong to it.
     */
    private var currentQuery = TransactionsSearchRepository.Query()
    private val depositSign = "+"
    private val withdrawalSign = "-"
    private val dollarSign = "$"
    private val commaSeparator = ","

    private val transactions = ArrayList<Transaction>()

    /**
     * With reference text, the count posted is the number of held transactions that match, while
     * the date comes from all held ones; without it, the server total goes out with every held
     * transaction.
     */
    private fun dispatchLocalResults() {
        val copy = transactions.toTypedArray()
        val searchReference = currentQuery.reference
        if (searchReference != null) {
            val latestTransactionDate = LatestTransactionDate.latestDate(transactions)
            val filteredResults = filterTransactions(searchReference, copy)
            postSearchResult(filteredResults.size, latestTransactionDate, *filteredResults)
            return
        }

        postUnfilteredResult(totalCount, *copy)
    }

    private fun postSearchResult(totalTransactionsCount: Int, earliestTransactionDate: Date?, vararg transactions: Transaction) {
        eventBus.post(TransactionsResult(transactions, pageNumber, hasMore, true, totalTransactionsCount, earliestTransactionDate))
    }

    private fun postUnfilteredResult(totalTransactionsCount: Int, vararg transactions: Transaction) {
        eventBus.post(TransactionsResult(transactions, pageNumber, hasMore, true, totalTransactionsCount, null))
    }

    private fun filterTransactions(queryString: String,
                                   transactions: Array<Transaction>): Array<Transaction> {
        // Matches the text, ignoring case, in the description, in code, particulars or reference
        // of either statement detail, or in the signed amount. amount must be non-null, as !!
        // throws otherwise.
        return transactions.filter {
            matchesField(it.description, queryString)
                    || matchesStatementDetail(it.detail?.statementDetails, queryString)
                    || matchesStatementDetail(it.detail?.otherAccountStatementDetails, queryString)
                    || matchesField(buildSignedAmount(it.amount!! > 0, it.formattedAmount, queryString), buildAmountQuery(queryString))
        }.toTypedArray()
    }

    /**
     * Puts a dollar sign after each sign character unless the text already has one: "-25" becomes
     * "-$25", while "$25" and "25" stay as they are.
     */
    private fun buildAmountQuery(searchAmount: String): String {
        return if (!searchAmount.contains(dollarSign) && (searchAmount.contains(depositSign) || searchAmount.contains(withdrawalSign))) {
            searchAmount.replace(depositSign, depositSign + dollarSign).replace(withdrawalSign, withdrawalSign + dollarSign)
        } else {
            searchAmount
        }
    }

    /**
     * Uses + for amounts above zero and - otherwise, dropping commas unless the search text has
     * one. With formattedAmount "$1,500.00" and search "+1500" this gives "+$1500.00", which
     * contains the built query "+$1500".
     */
    private fun buildSignedAmount(isDeposit: Boolean, targetAmount: String?, searchAmount: String): String {
        return (if (isDeposit) depositSign else withdrawalSign) + if (searchAmount.contains(commaSeparator)) targetAmount else targetAmount?.replace(commaSeparator, "")
    }

    private fun matchesStatementDetail(detail: StatementDetail?, queryString: String): Boolean {
        return detail != null && (matchesField(detail.code, queryString)
                || matchesField(detail.particulars, queryString)
                || matchesField(detail.reference, queryString))
    }

    private fun matchesField(field: String?, queryString: String): Boolean {
        return field != null && field.contains(queryString, true)
    }

    override fun searchTransactions(query: TransactionsSearchRepository.Query, useLocalResults: Boolean) {
        val searchReference = query.reference
        // The new reference goes into the held query so a local replay filters with it; text
        // differing only in case is left as it was.
        if (searchReference != null && !searchReference.equals(currentQuery.reference, true)) {
            currentQuery.reference = searchReference
        }

        // With nothing held, the call falls through to a network request even when useLocalResults
        // is true.
        if (useLocalResults && transactions.isNotEmpty()) {
            dispatchLocalResults()
        } else {
            // The increment comes before the query check: if the query changed, clear sets
            // pageNumber back to 0 and that is the page requested.
            pageNumber++
            if (query != currentQuery) {
                clear()
            }

            val includeWithdrawals: Boolean
            val includeDeposits: Boolean
            // Null or "All transactions" asks for both kinds; "Deposits" asks for deposits only,
            // and any other text for withdrawals only.
            if (query.particulars != null && query.particulars != "All transactions") {
                includeDeposits = query.particulars == "Deposits"
                includeWithdrawals = !includeDeposits
            } else {
                includeWithdrawals = true
                includeDeposits = true
            }

            try {
                // The held query is a clone, not the caller's object; CloneNotSupportedException
                // is rethrown unchecked.
                currentQuery = query.clone() as TransactionsSearchRepository.Query
            } catch (e: CloneNotSupportedException) {
                throw RuntimeException(e)
            }

            // Lets the failure handler see whether a later search has already moved pageNumber.
            val requestedPage = pageNumber
            // Pages hold 20 transactions; reference is not sent and is applied on the device
            // instead.
            queryService.getTransactions(query.code, query.description, pageNumber,
                    20, query.fromDate, query.toDate,
                    query.maxAmount, query.minAmount, includeWithdrawals, includeDeposits,
                    object : SimpleCallback<TransactionsResponse>() {
                        override fun onSuccess(response: TransactionsResponse) {
                            // A null response throws on !!; one without success set goes to
                            // onFailure.
                            if (response!!.success) {
                                if (AppUtils.isNotEmpty(response.transactions)) {
                                    transactions.addAll(response.transactions.toList())
                                }

                                totalCount = response.totalCount
                                hasMore = response.moreAvailable
                                // Uses this call's reference and filters this page alone, so the
                                // posted count is the matches on this page; the unfiltered branch
                                // posts the server total.
                                val localSearchReference = query.reference
                                if (localSearchReference != null) {
                                    val latestTransactionDate = LatestTransactionDate.latestDate(response.transactions.toList())
                                    val filteredResults = filterTransactions(localSearchReference, response.transactions)
                                    postSearchResult(filteredResults.size, latestTransactionDate, *filteredResults)
                                } else {
                                    postUnfilteredResult(response.totalCount, *response.transactions)
                                }
                            } else {
                                onFailure()
                            }
                        }

                        override fun onFailure() {
                            // Held transactions are left as they were. The page number is set back
                            // so the same page is requested again, unless a newer search moved it.
                            if (pageNumber == requestedPage) pageNumber = requestedPage - 1
                            postEmptyResult()
                        }
                    })
        }
    }

    override fun onTransactionsLoaded(query: TransactionsSearchRepository.Query, list: ArrayList<Transaction>, hasMore: Boolean, pageNumber: Int) {
        restoreState(query, list, hasMore, pageNumber)
    }

    /**
     * Appends to the held list rather than replacing it and leaves totalCount as it was.
     */
    fun restoreState(query: TransactionsSearchRepository.Query, transactions: ArrayList<Transaction>, hasMore: Boolean, pageNumber: Int) {
        this.transactions.addAll(transactions)
        this.hasMore = hasMore
        this.pageNumber = pageNumber
        try {
            this.currentQuery = query.clone() as TransactionsSearchRepository.Query
        } catch (e: CloneNotSupportedException) {
            throw RuntimeException(e)
        }

    }

    /**
     * Leaves currentQuery, hasMore and totalCount untouched.
     */
    override fun clear() {
        transactions.clear()
        pageNumber = 0
    }

    private fun postEmptyResult() {
        // Posts a result built from false alone, which is what every failed request sends.
        eventBus.post(TransactionsResult(false))
    }

    override fun saveQuery(query: TransactionsSearchRepository.Query) {
        // Always goes to the network, so saving a query also requests a page.
        searchTransactions(query, false)
    }
}
