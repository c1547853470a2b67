/*
 * Declares what a term deposit funding screen must render. This covers defaults, highlighting and
 * secondary text for the instructions, funding account and investment rows, summaries, funding
 * options, additional terms, progress and the agreed flag. It also declares getString so callers
 * can resolve string resources. Because it extends AlertView, ProductListView and AlertDialogView,
 * one implementation serves all four contracts.
 */
package app.td.views

import app.openproduct.view2.AlertDialogView
import app.openproduct.view2.AlertView
import app.openproduct.view2.ProductListView
import nz.co.sytevio.mobile.R
import nz.co.sytevio.mobile.ui.accounts.viewmodeldata.InstructionsViewModel
import nz.co.sytevio.mobile.ui.openproduct.common.states.AdditionalTermsBundle
import nz.co.sytevio.mobile.ui.openproduct.td.viewmodeldata.InvestmentViewModelData
import nz.co.sytevio.mobile.ui.others.states.AccountSelectorPayTransferConfig

interface TdFundingView : AlertView, ProductListView, AlertDialogView {
    fun showDefaults()
    fun highlightMaturityInstructionsPrimaryText(highlight: Boolean? = false)
    fun showAccountSelector(config: AccountSelectorPayTransferConfig)
    /**
     * Both parameters have defaults, so a caller may omit both; text is nullable and resId falls
     * back to R.string.kb_required_text.
     */
    fun setInstructionsSecondaryText(text: String? = null, resId: Int = R.string.kb_required_text)
    fun setFundingAccountSecondaryText(text: String? = null, resId: Int = R.string.kb_required_text)
    fun setInvestmentSecondaryText(text: String? = null, resId: Int = R.string.kb_required_text)
    fun highlightInvestmentPrimaryText(highlight: Boolean? = false)
    /**
     * The funding account figure arrives as a Double, unlike the other summary values.
     */
    fun showSummary(
        investmentSummary: String,
        fundingAccountSummary: Double,
        fundingAccountName: String,
        maturitySummary: InstructionsViewModel?
    )
    fun showFundingOptions()
    fun showInvestmentSummary(fundingAccountName: String, summary: InvestmentViewModelData?)
    fun showAdditionalTerms(additionalTermsBundle: AdditionalTermsBundle)
    fun showProgress()
    fun getString(stringResID: Int): String
    fun setAgreed(agreed: Boolean)
}
