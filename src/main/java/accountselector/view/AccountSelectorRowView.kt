/*
 * Adds one callback to the accounts view that passes an account along with its row position and
 * adapter type.
 */
package accountselector.view

import app.accountselector.AccountsView
import nz.co.sytevio.mobile.infrastructure.data.model.accounts.Account

interface AccountSelectorRowView : AccountsView {
    fun onAccountRowSelected(account: Account, position: Int, adapterType: Int)
}
