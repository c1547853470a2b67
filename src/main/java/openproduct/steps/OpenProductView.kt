/*
 * Declares what an open-product screen offers its presenter: moving to the next step or back,
 * showing account details, the selected account, payee, funding account and funding options,
 * online call state, amount limits, errors and a loading indicator, and dismissing a dialog.
 * Terms, product carousel and account section behaviour come from its parent interfaces.
 */
package openproduct.steps

import app.openproduct.view2.AccountSectionView
import app.openproduct.view2.ProductCarouselView
import app.openproduct.view2.TermsView
import nz.co.sytevio.mobile.infrastructure.data.model.accounts.Account
import nz.co.sytevio.mobile.ui.openproduct.common.states.AmountLimitState
import nz.co.sytevio.mobile.ui.openproduct.common.viewmodeldata.FundingAccountViewModelData
import nz.co.sytevio.mobile.ui.openproduct.common.viewmodeldata.PayeeViewModelData
import nz.co.sytevio.mobile.ui.openproduct.onlinecall.states.OpenOnlineCallState

interface OpenProductView : TermsView, ProductCarouselView, AccountSectionView {
    fun showNextStep()
    fun goBack()
    fun showAccountDetails(account: Account)
    fun showSelectedAccount(account: Account)
    fun showOnlineCallState(state: OpenOnlineCallState)
    fun showError(message: String)
    fun showLoadingIndicator()
    fun showPayee(payee: PayeeViewModelData)
    fun clearErrors()
    /**
     * Lets the presenter ask whether the screen holds unsaved edits.
     */
    fun hasPendingChanges(): Boolean
    fun showAmountLimit(state: AmountLimitState)
    fun showFundingAccount(account: FundingAccountViewModelData)
    fun showFundingOptions()
    fun dismissDialog()
}
