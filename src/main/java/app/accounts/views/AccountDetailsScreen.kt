/*
 * Declares what an account details screen must render, and extends FingerprintContract so any
 * implementer also meets that contract. A caller moves the screen between loading, retry, empty,
 * refreshing and content states. It also pushes item data such as payment types, transactions,
 * balance, cards, section footers and actions, and can close the screen.
 */
package app.accounts.views

import app.base2.FingerprintContract
import app.base2.InstructionRow
import nz.co.sytevio.mobile.ui.accounts.states.AccountDetailsState
import nz.co.sytevio.mobile.ui.accounts.viewmodeldata.AccountDetailsActionViewModelData
import nz.co.sytevio.mobile.ui.accounts.viewmodeldata.AccountDetailsPaymentTypeViewModelData
import nz.co.sytevio.mobile.ui.accounts.viewmodeldata.AccountDetailsSectionFooterViewModel
import nz.co.sytevio.mobile.ui.cards.viewmodeldata.CardViewModelData

interface AccountDetailsScreen: FingerprintContract {

    fun showAccountDetailsState(accountDetailsState: AccountDetailsState)

    fun showLoading()

    /**
     * Takes the value as Any, so the implementer must decide how to render each type it may
     * receive for a given field name.
     */
    fun showFieldValue(field: String, value: Any)

    fun hideLoading()

    fun showPaymentType(paymentType: AccountDetailsPaymentTypeViewModelData)

    fun showRetryPrompt()

    fun hideRetryPrompt()

    fun showTransaction(transaction: InstructionRow)

    fun showBalance(balance: Double)

    fun showSectionFooter(viewModel: AccountDetailsSectionFooterViewModel)

    fun showEmptyState()

    fun setRefreshing(refreshing: Boolean)

    fun hideRefreshing()

    fun hideEmptyState()

    fun showContent()

    fun showCard(cardViewModel: CardViewModelData)

    fun hideErrorMessage()

    fun showActions(actionsViewModel: AccountDetailsActionViewModelData)
    
    fun closeScreen()
}
