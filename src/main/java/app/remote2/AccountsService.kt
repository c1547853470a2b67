/*
 * Sends account list and account detail lookups as Retrofit GET calls and returns their Maybe
 * streams after passing them through the SchedulerProvider's transformer. Callers see this class
 * only as the AccountsDataSource interface, while Retrofit implements the nested AccountsApi that
 * it delegates to.
 */
package app.remote2

import app.network.api.AccountsApi as AccountsDataSource
import app.rx.SchedulerProvider

import nz.co.sytevio.mobile.infrastructure.data.model.accounts.AccountDetailsResponse
import nz.co.sytevio.mobile.infrastructure.data.model.accounts.AccountsResponse

class AccountsService(
        private val accountsAPI: AccountsApi,
        private val schedulerProvider: SchedulerProvider
) : AccountsDataSource {

    /**
     * Retrofit leaves out a query parameter whose value is null, so a null contextualIdentifier
     * sends only purpose.
     */
    override fun getAccountsByPurpose(purpose: String, contextualIdentifier: String?): io.reactivex.Maybe<AccountsResponse> =
            accountsAPI.getAccountsByPurpose(purpose, contextualIdentifier)
                    .compose(schedulerProvider.applySchedulers())

    override fun getAccount(accountIdentifier: String): io.reactivex.Maybe<AccountDetailsResponse> =
            accountsAPI.getAccount(accountIdentifier)
                    .compose(schedulerProvider.applySchedulers())

    /**
     * The import alias frees the simple name, so AccountsApi here and in the constructor means
     * this nested interface.
     */
    interface AccountsApi {
        @retrofit2.http.GET("Accounts/List")
        fun getAccountsByPurpose(@retrofit2.http.Query("purpose") purpose: String,
                                 @retrofit2.http.Query("contextualIdentifier") contextualIdentifier: String?)
                : io.reactivex.Maybe<AccountsResponse>

        @retrofit2.http.GET("Accounts/Details")
        fun getAccount(@retrofit2.http.Query("accountIdentifier") accountIdentifier: String)
                : io.reactivex.Maybe<AccountDetailsResponse>
    }
}
