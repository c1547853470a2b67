/*
 * Declares the screen for opening a term deposit, built on TermsView, ProductCarouselView and
 * AccountSectionView. It renders an OpenTDState, an account, investment data and instructions,
 * shows and hides loading, and shows errors and messages. It also reports editability, clears
 * errors and navigates back.
 */
package app.td.views

import app.openproduct.view2.AccountSectionView
import app.openproduct.view2.ProductCarouselView
import app.openproduct.view2.TermsView
import nz.co.sytevio.mobile.infrastructure.data.model.accounts.Account
import nz.co.sytevio.mobile.ui.accounts.viewmodeldata.InstructionsViewModel
import nz.co.sytevio.mobile.ui.openproduct.td.states.OpenTDState
import nz.co.sytevio.mobile.ui.openproduct.td.viewmodeldata.InvestmentViewModelData

interface TdOpenProductView : TermsView, ProductCarouselView, AccountSectionView {
    fun showTerms()
    fun showOpenTdState(state: OpenTDState)
    fun showAccount(account: Account)
    fun showLoading()
    fun hideLoading()
    fun showError()
    fun showInvestmentData(data: InvestmentViewModelData)
    fun showInstructions(instructions: InstructionsViewModel)
    fun isEditable(): Boolean
    fun clearErrors()
    fun showMessage(message: String)
    fun navigateBack()
}
