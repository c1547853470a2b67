/*
 * Extends the base accounts view with three callbacks: one shows a pay/transfer configuration, one
 * reports a selected account, and one shows the state with no accounts.
 */
package accountselector.view

import app.accountselector.AccountsBaseView
import nz.co.sytevio.mobile.infrastructure.data.model.accounts.Account
import nz.co.sytevio.mobile.ui.others.states.AccountSelectorPayTransferConfig

interface AccountSelectorView : AccountsBaseView {
    fun showPayTransferConfig(config: AccountSelectorPayTransferConfig)
    fun onAccountSelected(account: Account)
    fun showNoAccounts()
}
