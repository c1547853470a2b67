/*
 * Declares what a funding step of opening a product must render: the continue button state, the
 * chosen account and payee, an account selector, additional terms and per-field secondary texts.
 * It also covers loading of accounts, the list of funding accounts and amount limit states, and
 * inherits alert, product list and alert dialog behaviour.
 */
package openproduct.steps

import app.openproduct.view2.AlertDialogView
import app.openproduct.view2.AlertView
import app.openproduct.view2.ProductListView
import nz.co.sytevio.mobile.R
import nz.co.sytevio.mobile.infrastructure.data.model.accounts.Account
import nz.co.sytevio.mobile.ui.openproduct.common.states.AdditionalTermsBundle
import nz.co.sytevio.mobile.ui.openproduct.common.states.AmountLimitState
import nz.co.sytevio.mobile.ui.openproduct.common.viewmodeldata.FundingAccountViewModelData
import nz.co.sytevio.mobile.ui.openproduct.common.viewmodeldata.PayeeViewModelData
import nz.co.sytevio.mobile.ui.others.states.AccountSelectorConfig

interface FundingAccountView : AlertView, ProductListView, AlertDialogView {
    fun setContinueEnabled(enabled: Boolean)
    fun showAccountAndPayee(account: Account?, payee: PayeeViewModelData?)
    fun hideAccountSelector()
    fun showAccountSelector(config: AccountSelectorConfig)
    fun showAdditionalTerms(bundle: AdditionalTermsBundle)
    /**
     * Both parameters have defaults, so a bare call passes null text together with the
     * required-text resource.
     */
    fun setFundingAccountSecondaryText(text: String? = null, textRes: Int = R.string.kb_required_text)
    fun setNominatedAccountSecondaryText(text: String? = null, textRes: Int = R.string.kb_required_text)
    fun setFundingAmountSecondaryText(text: String? = null, textRes: Int = R.string.kb_required_text)
    fun setAccountsLoading(loading: Boolean)
    fun showFundingAccounts(accounts: List<FundingAccountViewModelData>)
    fun showAmountLimitState(state: AmountLimitState)
}
