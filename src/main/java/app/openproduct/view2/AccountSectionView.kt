/*
 * Declares an account-section view on top of FingerprintContract that shows an account number, a
 * subtitle or a whole AccountSectionState, and can be asked whether it is loading.
 */
package app.openproduct.view2

import app.base2.FingerprintContract
import nz.co.sytevio.mobile.ui.openproduct.common.states.AccountSectionState

interface AccountSectionView: FingerprintContract {

    fun showAccountNumber(accountNumber: String)
    fun showSubtitle(subtitle: String)

    fun showAccountSection(accountSectionState: AccountSectionState)

    fun isLoading(): Boolean
}
