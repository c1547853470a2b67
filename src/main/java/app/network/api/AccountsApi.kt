package app.network.api

import je.f_2
import nz.co.sytevio.mobile.infrastructure.data.model.accounts.AccountDetailsResponse
import nz.co.sytevio.mobile.infrastructure.data.model.accounts.AccountsResponse

interface AccountsApi {

    /**
     * Accounts are selected by a purpose string together with a contextual identifier.
     */
    fun getAccountsByPurpose(purpose: String, contextualIdentifier: String): f_2<AccountsResponse>

    fun getAccount(accountIdentifier: String): f_2<AccountDetailsResponse>
}
