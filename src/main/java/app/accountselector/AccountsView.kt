/*
 * Declares the display states a presenter can drive: loading, an account list, one account's
 * details, empty and error.
 */
package app.accountselector

import app.base2.BaseView
import nz.co.sytevio.mobile.infrastructure.data.model.accounts.Account

interface AccountsView : BaseView {
    fun showLoading()

    fun showAccounts(accounts: List<Any>)

    fun hideLoading()

    fun showAccountDetails(account: Account)

    fun showEmpty()

    fun showError()
}
