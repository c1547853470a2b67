/*
 * Declares a render-only contract for account details. Callers toggle loading, empty and error
 * states and hand over the account model, balance, transactions, payment type, card, footer and
 * actions. Unlike AccountDetailsScreen, it extends no other interface.
 */
package app.accounts.views

import app.base2.InstructionRow
import nz.co.sytevio.mobile.infrastructure.data.model.accounts.Account
import nz.co.sytevio.mobile.ui.accounts.viewmodeldata.AccountDetailsActionViewModelData
import nz.co.sytevio.mobile.ui.accounts.viewmodeldata.AccountDetailsPaymentTypeViewModelData
import nz.co.sytevio.mobile.ui.accounts.viewmodeldata.AccountDetailsSectionFooterViewModel
import nz.co.sytevio.mobile.ui.cards.viewmodeldata.CardViewModelData

interface AccountDetailsView {
    
    fun showPaymentType(paymentType: AccountDetailsPaymentTypeViewModelData)

    fun showLoadingState()

    fun showTransaction(transaction: InstructionRow)

    fun hideLoadingState()

    /**
     * The balance arrives as a raw Double, so any formatting is up to the implementer.
     */
    fun showBalance(balance: Double)

    fun showSectionFooter(viewModel: AccountDetailsSectionFooterViewModel)

    fun showAccount(account: Account)

    fun showEmptyState()

    fun hideEmptyState()

    fun showCard(cardViewModel: CardViewModelData)

    fun showErrorMessage(errorMessage: String)

    fun hideErrorMessage()

    fun showActions(actionsViewModel: AccountDetailsActionViewModelData)
}
