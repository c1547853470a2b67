/*
 * Declares what the funding details screen must offer, on top of the alert, product list and alert
 * dialog contracts it extends. It covers opening an account selector, switching editing and
 * loading, binding a payee, and pushing secondary texts, an amount limit, funding accounts and the
 * interest payment state. Only signatures are declared, so nothing here fixes an order of calls.
 */
package alvania

import androidx.annotation.StringRes
import nz.co.sytevio.mobile.R
import nz.co.sytevio.mobile.infrastructure.data.model.accounts.Account
import nz.co.sytevio.mobile.ui.openproduct.common.states.AdditionalTermsBundle
import nz.co.sytevio.mobile.ui.openproduct.common.states.AmountLimitState
import nz.co.sytevio.mobile.ui.openproduct.common.viewmodeldata.FundingAccountViewModelData
import nz.co.sytevio.mobile.ui.openproduct.common.viewmodeldata.PayeeViewModelData
import nz.co.sytevio.mobile.ui.openproduct.alvania.states.InterestPaymentState
import nz.co.sytevio.mobile.ui.others.states.AccountSelectorConfig

import app.openproduct.view2.AlertDialogView
import app.openproduct.view2.AlertView
import app.openproduct.view2.ProductListView

interface FundingDetailsView : AlertView, ProductListView, AlertDialogView {

    fun openAccountSelector(config: AccountSelectorConfig)

    fun clearSelection()

    fun setNominatedAccountVisible(visible: Boolean)

    /**
     * A caller that passes neither argument gets text null and R.string.kb_required_text.
     * Overriding functions in Kotlin cannot redeclare defaults, so every implementation receives
     * these values.
     */
    fun setNominatedAccountSecondaryText(text: String? = null, @StringRes textRes: Int = R.string.kb_required_text)

    /**
     * The default resource here differs from the other secondary-text setters: it is
     * R.string.kb_pay_to_this_account, not kb_required_text.
     */
    fun setInterestPaymentSecondaryText(text: String? = null, @StringRes textRes: Int = R.string.kb_pay_to_this_account)

    fun setEditable(editable: Boolean)

    fun setLoading(loading: Boolean)

    fun setFundingAmountSecondaryText(text: String? = null, @StringRes textRes: Int = R.string.kb_required_text)

    /**
     * Both arguments are nullable, so an implementation must accept a missing account, a missing
     * payee, or both.
     */
    fun bindPayee(account: Account?, payee: PayeeViewModelData?)

    fun setFundingAccountSecondaryText(text: String? = null, @StringRes textRes: Int = R.string.kb_required_text)

    fun showAdditionalTerms(config: AdditionalTermsBundle)

    fun setAmountLimit(config: AmountLimitState)

    /**
     * Takes a whole list, whereas OpenAlvaNiaActions.showFundingAccounts takes one item.
     */
    fun setFundingAccounts(viewModels: List<FundingAccountViewModelData>)

    fun setInterestPaymentState(state: InterestPaymentState)
}
