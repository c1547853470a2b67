/*
 * Loads accounts for the purpose and contextual identifier in an AccountSelectorConfig and shows
 * them on an AccountsView. The config must come from showAccountSelector or restoreState, and the
 * view from attachView, before onResume or showProgress start a load. Each load is a subscription
 * held in disposables, which onStop clears. Its callbacks show loading, the account list, an error
 * for an empty list, or hide loading on a null response or a failure.
 */
package app.accountselector.presenter

import app.accountselector.AccountSelectorView
import app.accountselector.AccountsView
import app.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import app.base2.BaseView
import nz.co.sytevio.mobile.ui.base.BaseState
import nz.co.sytevio.mobile.infrastructure.data.model.accounts.Account
import nz.co.sytevio.mobile.infrastructure.data.model.accounts.AccountsResponse
import nz.co.sytevio.mobile.ui.others.states.AccountSelectorConfig
import app.banking.repository.AccountsRepository

class AccountSelectorPresenter(private val accountsRepository: AccountsRepository) :
        AccountSelectorView {

    /**
     * Set only through showAccountSelector, so getState or a load before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var accountSelectorConfig: AccountSelectorConfig

    private lateinit var disposables: CompositeDisposable

    private lateinit var view: AccountsView

    override fun onCreate() {
    }

    /**
     * A fresh container is created on every resume, because onStop calls clear on the previous one and
     * each load is added to the current one.
     */
    override fun onResume() {
        disposables = CompositeDisposable()

        loadAccounts()
    }

    override fun showAccountSelector(accountConfig: AccountSelectorConfig) {
        accountSelectorConfig = accountConfig
    }

    override fun getState(): BaseState = accountSelectorConfig

    /**
     * A null state, or one of another type, leaves the current config unchanged.
     */
    override fun restoreState(savedInstanceState: BaseState?) {
        (savedInstanceState as? AccountSelectorConfig)?.let { showAccountSelector(it) }
    }

    override fun onStop() {
        // Clearing the pending loads keeps their callbacks from reaching the view after stop.
        disposables.clear()
    }

    override fun showProgress() {
        loadAccounts()
    }

    /**
     * Rows of any other type, and null, are ignored.
     */
    override fun onResult(row: Any?) {
        if (row is Account) {
            view.showAccountDetails(row)
        }
    }

    /**
     * Throws ClassCastException unless the view is an AccountsView; must run before any
     * load callback touches view.
     */
    override fun attachView(view: BaseView) {
        this.view = view as AccountsView
    }

    private fun loadAccounts() {
        // The subscription is added to disposables so that onStop can cancel it.
        val disposable = accountsRepository.getAccounts(
                accountSelectorConfig.purpose.purpose,
                accountSelectorConfig.contextualIdentifier
        ).doOnSubscribe {
            // Runs when the subscription starts, so loading shows before any result arrives.
            onLoadingStarted(it)
        }.subscribe(
                { onLoadSuccess(it) },
                { onLoadFailed(it) })
        disposables.add(disposable)
    }

    private fun onLoadingStarted(disposable: Disposable) {
        view.showLoading()
    }

    private fun onLoadSuccess(response: AccountsResponse?) {
        handleAccountsResponse(response)
    }

    private fun onLoadFailed(throwable: Throwable) {
        view.hideLoading()
    }

    private fun handleAccountsResponse(accountsResponse: AccountsResponse?) {
        // Only the null-response and failure paths call hideLoading in this class.
        if (accountsResponse == null) {
            view.hideLoading()
            return
        }
        showAccounts(accountsResponse.accounts)
    }

    private fun showAccounts(accounts: Array<Account>) {
        // An empty array shows the error state instead of an empty list.
        if (accounts.isEmpty()) view.showError() else view.showAccounts(accounts.toList())
    }
}
