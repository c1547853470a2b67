/*
 * Callback contract through which a chosen account is handed back to its host.
 */
package accounts.selector

import nz.co.sytevio.mobile.infrastructure.data.model.accounts.Account

interface AccountSelectorListener {

    fun onAccountSelected(account: Account)

}
