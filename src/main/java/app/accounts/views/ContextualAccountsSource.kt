/*
 * Declares loading accounts for a purpose and a nullable identifier as an Observable, saving
 * nullable values by key, and clearing.
 */
package app.accounts.views

import io.reactivex.Observable
import nz.co.sytevio.mobile.infrastructure.data.model.accounts.AccountsResponse

interface ContextualAccountsSource {
    fun clear()
    fun loadContextualAccount(
        purpose: String,
        contextualIdentifier: String?
    ): Observable<AccountsResponse>

    fun saveValue(key: String, value: String?)
}
