/*
 * Adapts AccountsRepository to the ContextualAccountsSource interface by forwarding each call
 * unchanged, so callers depend only on the interface while the repository does the loading, option
 * saving and clearing.
 */
package accounts.interactor

import app.accounts.views.ContextualAccountsSource
import app.banking.repository.AccountsRepository
import io.reactivex.Observable
import nz.co.sytevio.mobile.infrastructure.data.model.accounts.AccountsResponse

class AccountsRepositoryAdapter(private val accountsRepository: AccountsRepository) : ContextualAccountsSource {

    /**
     * contextualIdentifier may be null and is passed through as is.
     */
    override fun loadContextualAccount(purpose: String, contextualIdentifier: String?): Observable<AccountsResponse> {
        return accountsRepository.getAccounts(purpose, contextualIdentifier)
    }

    override fun saveValue(purpose: String, value: String?) {
        accountsRepository.setAccountOption(purpose, value)
    }

    override fun clear() {
        accountsRepository.clear()
    }
}
