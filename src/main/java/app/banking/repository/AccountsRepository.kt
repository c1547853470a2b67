package app.banking.repository

import app.support.AppUtils.makeExtraName
import io.reactivex.Observable
import nz.co.sytevio.mobile.infrastructure.data.model.accounts.AccountsResponse

/**
 * getAccounts takes a purpose and a contextual identifier. setAccountOption and refreshAccounts
 * return nothing, so their results arrive only through observables.
 */
interface AccountsRepository : BaseView {

    /** Stores the option for the account. */
    fun setAccountOption(accountIdentifier: String, option: String?)

    /** Returns the accounts for the given [purpose]. */
    fun getAccounts(purpose: String, contextualIdentifier: String?): Observable<AccountsResponse>

    /** Refresh the accounts. */
    fun refreshAccounts()

    /**
     * Computed once, on first access to Keys.
     */
    companion object Keys {

        /** Key for storing the accounts list. */
        val accountsListKey: String = makeExtraName(AccountDetailsRepository::class.java, "accounts-list-key")
    }
}
