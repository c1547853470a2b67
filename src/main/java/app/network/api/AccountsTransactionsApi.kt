/*
 * Declares account and transaction queries. Transactions and search both page by page and limit,
 * and both name the account by number or identifier, either of which may be null. getStatement
 * needs a non-null date and reports a FeesResponse.
 */
package app.network.api

import api.model.ContextResponse
import api.model.SuggestedIrdNumbers
import app.network.errors.SimpleCallback
import app.payment.validation.TaxValidationRequest
import java.util.Date
import io.reactivex.Maybe
import nz.co.sytevio.mobile.infrastructure.data.model.accounts.AccountMatrixResponse
import nz.co.sytevio.mobile.infrastructure.data.model.accounts.FeesResponse
import nz.co.sytevio.mobile.infrastructure.data.model.accounts.TransactionsResponse

/**
 * observeAccounts returns a Maybe; every other call reports through SimpleCallback.
 */
interface AccountsTransactionsApi {

    /**
     * The result type is SuggestedIrdNumbers, so any callback passed here must accept that type.
     */
    fun getAccountSummaries(callback: SimpleCallback<SuggestedIrdNumbers>)

    fun getAccountList(callback: SimpleCallback<AccountMatrixResponse>)

    fun getAccountTypes(callback: SimpleCallback<TaxValidationRequest>)

    /**
     * amountFrom, amountTo and either end of the date range may be null; both include flags are
     * always required.
     */
    fun getTransactions(accountNumber: String?, accountIdentifier: String?, page: Int,
                        limit: Int, dateFrom: Date?, dateTo: Date?, amountFrom: Double?, amountTo: Double?, includeDebits: Boolean,
                        includeCredits: Boolean, callback: SimpleCallback<TransactionsResponse>)

    fun observeAccounts(): Maybe<ContextResponse>

    fun getStatement(accountNumber: String?, accountIdentifier: String?, statementDate: Date, callback: SimpleCallback<FeesResponse>)

    /**
     * Besides page and limit, it takes a maxResults bound. It has none of the date, amount or
     * debit/credit filters that getTransactions takes.
     */
    fun searchTransactions(accountNumber: String?, accountIdentifier: String?, page: Int, limit: Int, maxResults: Int, callback: SimpleCallback<TransactionsResponse>)
}
