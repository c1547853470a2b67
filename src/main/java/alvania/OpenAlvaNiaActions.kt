/*
 * Declares the actions of the open-product flow on top of the terms, product carousel and account
 * section contracts. These actions render a whole OpenAlvaNiaState, show success, error or retry
 * outcomes, set the amount, accounts and payee, and validate and submit.
 */
package alvania

import nz.co.sytevio.mobile.infrastructure.data.model.accounts.Account
import nz.co.sytevio.mobile.ui.openproduct.common.states.AmountLimitState
import nz.co.sytevio.mobile.ui.openproduct.common.viewmodeldata.FundingAccountViewModelData
import nz.co.sytevio.mobile.ui.openproduct.common.viewmodeldata.PayeeViewModelData
import nz.co.sytevio.mobile.ui.openproduct.alvania.states.InterestPaymentState
import nz.co.sytevio.mobile.ui.openproduct.alvania.states.OpenAlvaNiaState

import app.openproduct.view2.AccountSectionView
import app.openproduct.view2.ProductCarouselView
import app.openproduct.view2.TermsView

interface OpenAlvaNiaActions : TermsView, ProductCarouselView, AccountSectionView {

    fun render(state: OpenAlvaNiaState)

    fun showSuccess()

    fun showError()

    fun showRetry()

    fun showAmountLimit(state: AmountLimitState)

    /**
     * The amount is nullable, so implementations must accept null as well as a string.
     */
    fun setAmount(amount: String?)

    fun onSubmit()

    /**
     * This has the same signature as FundingDetailsView.setInterestPaymentState, so a class
     * implementing both interfaces satisfies both with one method.
     */
    fun setInterestPaymentState(state: InterestPaymentState)

    fun showFundingAccounts(data: FundingAccountViewModelData)

    fun showSelectedAccount(account: Account)

    fun showPayee(payee: PayeeViewModelData)

    fun isValid(): Boolean

    fun selectAccount(account: Account)

    fun hideLoading()

    fun goBack()

    fun clearErrors()
}
