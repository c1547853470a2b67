/*
 * Declares a view callback that shows an account selector from its configuration.
 */
package app.accountselector

import nz.co.sytevio.mobile.ui.others.states.AccountSelectorConfig

interface AccountSelectorView : AccountsBaseView {
    fun showAccountSelector(config: AccountSelectorConfig)
}
