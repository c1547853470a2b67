package app.accountselector

import nz.co.sytevio.mobile.infrastructure.data.model.accounts.Account

/**
 * The account list of a selector screen, as its presenter drives it.
 */
interface AccountsView2 {
    fun showLoading()

    fun showAccounts(models: List<Any>)

    fun showConnectionError()

    fun showAccountList()

    fun showNoAccounts()

    fun selectAccount(account: Account)
}
