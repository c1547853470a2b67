/*
 * Declares navigation and display calls for ordering a card, on top of the fingerprint contract.
 * It covers progress, errors, messages and titles, account lists and account selection, and card
 * design and order state display. It also declares queries for login status and product
 * availability.
 */
package app.calravo.contracts

import app.base2.FingerprintContract
import nz.co.sytevio.mobile.infrastructure.data.model.accounts.Account
import nz.co.sytevio.mobile.ui.openproduct.calravo.states.OrderCardState
import nz.co.sytevio.mobile.ui.openproduct.calravo.viewmodeldata.SelreMexViewModelData
import nz.co.sytevio.mobile.ui.others.states.AccountSelectorPurpose

interface OrderCardNavigator : FingerprintContract {
    fun hideProgress()
    fun navigateBack()

    fun showError(error: String)

    fun showProgress()

    fun isLoggedIn(): Boolean

    fun showAccountList(accountList: List<String>?)

    fun openAccountSelector(
        purpose: AccountSelectorPurpose,
        title: String?
    )

    fun showCardDesign(cardsViewModelData: SelreMexViewModelData)

    fun showOrderCardState(state: OrderCardState)

    fun showMessage(message: String?)

    fun showTitle(title: String)

    fun returnAccountSelection(
        purpose: AccountSelectorPurpose,
        title: String?
    )

    fun onAccountChosen(account: Account)

    fun isProductAvailable(productIdentifier: String?): Boolean

    /**
     * Maps a selected product identifier, which may be null, to the identifier to use; the result
     * may also be null.
     */
    fun resolveProductIdentifier(selectedProductIdentifier: String?): String?

    fun selectAccount(account: Account)
}
