/*
 * Declares two reactive account lookups. One looks accounts up by purpose, with an optional
 * contextual identifier; the other fetches one account by identifier. Each can emit at most one
 * response.
 */
package app.network.api

import io.reactivex.Maybe
import nz.co.sytevio.mobile.infrastructure.data.model.accounts.AccountDetailsResponse
import nz.co.sytevio.mobile.infrastructure.data.model.accounts.AccountsResponse

interface AccountsApi {

    fun getAccountsByPurpose(purpose: String, contextualIdentifier: String?): Maybe<AccountsResponse>

    fun getAccount(accountIdentifier: String): Maybe<AccountDetailsResponse>
}
