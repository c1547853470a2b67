package app.remote2

import app.network.api.AccountsDataSource
import app.rx.SchedulerProvider

import nz.co.sytevio.mobile.infrastructure.data.model.accounts.AccountDetailsResponse
import nz.co.sytevio.mobile.infrastructure.data.model.accounts.AccountsResponse

/**
 * Both calls go through schedulerProvider.applySchedulers() before being returned, and a new
 * endpoint here should do the same.
 */
class AccountsService(
        private val accountsAPI: AccountsApi,
        private val schedulerProvider: SchedulerProvider
) : AccountsDataSource {

    /**
     * contextualIdentifier may be null and is forwarded unchanged.
     */
    override fun getAccountsByPurpose(purpose: String, contextualIdentifier: String?): je.f_2<AccountsResponse> =
            accountsAPI.getAccountsByPurpose(purpose, contextualIdentifier)
                    .c(schedulerProvider.applySchedulers())

    override fun getAccount(accountIdentifier: String): je.f_2<AccountDetailsResponse> =
            accountsAPI.getAccount(accountIdentifier)
                    .c(schedulerProvider.applySchedulers())

    interface AccountsApi {
        @my.f_2("Accounts/List")
        fun getAccountsByPurpose(@my.t_2("purpose") purpose: String,
                                 @my.t_2("contextualIdentifier") contextualIdentifier: String?)
                : je.f_2<AccountsResponse>

        @my.f_2("Accounts/Details")
        fun getAccount(@my.t_2("accountIdentifier") accountIdentifier: String)
                : je.f_2<AccountDetailsResponse>
    }
}
