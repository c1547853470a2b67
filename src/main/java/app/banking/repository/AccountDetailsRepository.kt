package app.banking.repository

import app.support.AppUtils.makeExtraName
import io.reactivex.Observable
import nz.co.sytevio.mobile.infrastructure.data.model.accounts.AccountDetailsResponse

/**
 * updateAccountDetails and getAccountDetails take the same accountIdentifier, so an update shows
 * up on that account's observable.
 */
interface AccountDetailsRepository : BaseView {

    /** Updates the account details on the response observable. */
    fun updateAccountDetails(accountIdentifier: String, details: String)

    /** Returns a response observable for the account details for the account. */
    fun getAccountDetails(accountIdentifier: String): Observable<AccountDetailsResponse>

    /**
     * The key is a val with an initializer, so it is computed once, on first access to Keys.
     */
    companion object Keys {

        /** Key for storing the account details for an account. */
        val accountDetailsKey: String = makeExtraName(AccountDetailsRepository::class.java, "account-details-key")
    }
}
