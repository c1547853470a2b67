/*
 * Bridges repository callbacks onto an EventBus: each call starts a load and, when the repository
 * answers, posts a result event instead of returning anything, so subscribers receive outcomes
 * asynchronously. Single-account loads post ordinary events, while list refreshes post sticky
 * events that stay available to subscribers that register later.
 */
package accounts.interactor

import app.accounts.views.AccountListView
import app.banking.repository.AccountsView
import app.banking.repository.ResultCallback
import app.contract.AccountEvent
import app.network.errors.SimpleCallback
import app.result.AccountListResult
import nz.co.sytevio.mobile.infrastructure.data.model.accounts.Account
import org.greenrobot.eventbus.EventBus

class AccountLoader (private val accountBespokeRepository: AccountsView,
                     val eventBus: EventBus) : AccountListView {

    override fun clear() {
        accountBespokeRepository.clear()
    }

    /**
     * Loads the account with this ID; failure posts AccountEvent(false, null), so subscribers must
     * check the flag before touching the account.
     */
    override fun showMessage(accountID: String) {
        accountBespokeRepository.loadAccount(accountID, object : ResultCallback<Account> {
            override fun onSuccess(account: Account) {
                eventBus.post(AccountEvent(true, account))
            }

            override fun onFailure() {
                eventBus.post(AccountEvent(false, null))
            }
        })
    }

    /**
     * Sticky posting lets a screen that subscribes after the load finishes still receive the
     * latest list result.
     */
    override fun refresh() {
        accountBespokeRepository.loadAccounts(object : SimpleCallback<Array<Account>>() {
            override fun onSuccess(response: Array<Account>) {
                eventBus.postSticky(AccountListResult(response, true))
            }

            override fun onFailure() {
                eventBus.postSticky(AccountListResult(false))
            }
        })
    }

}
