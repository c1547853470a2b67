/*
 * Runs the term deposit opening screen by handing the terms, product carousel and account section
 * roles to three sub-presenters. The presenter itself holds the investment choice, the funding
 * account and the maturity instructions, which come from saved state or view callbacks; continue
 * is enabled only when all three are set. Lifecycle calls go to each sub-presenter, and onResume
 * registers a product list event handler that onStop unregisters. Before the terms are shown, the
 * funding account's available funds are checked against the amount, and then a term deposit
 * request is built.
 */
package nz.co.sytevio.mobile.ui.openproduct.td.presenters

import app.contract.ProductListEvent
import app.support.AppUtils.createCurrencyFormat
import app.base2.BaseView
import app.openproduct.view2.AccountSectionView
import app.openproduct.view2.OpenAccountRequestBuilder
import app.openproduct.view2.ProductCarouselView
import app.openproduct.view2.TermsView
import app.td.views.TdFundingView
import app.td.views.TdOpenProductView
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import nz.co.sytevio.mobile.R
import nz.co.sytevio.mobile.infrastructure.data.model.accounts.Account
import nz.co.sytevio.mobile.infrastructure.utils.ui.impl.AlertButton
import nz.co.sytevio.mobile.ui.accounts.viewmodeldata.InstructionsViewModel
import nz.co.sytevio.mobile.ui.accounts.viewmodeldata.ProductViewModel
import nz.co.sytevio.mobile.ui.base.BaseState
import nz.co.sytevio.mobile.ui.openproduct.common.states.AccountSectionState
import nz.co.sytevio.mobile.ui.openproduct.common.states.AdditionalTermsBundle
import nz.co.sytevio.mobile.ui.openproduct.common.states.AdditionalTermsState
import nz.co.sytevio.mobile.ui.openproduct.common.states.ProductCarouselState
import nz.co.sytevio.mobile.ui.openproduct.landing.enums.RalroDex
import nz.co.sytevio.mobile.ui.openproduct.td.helpers.TermDepositAccountsFilter
import nz.co.sytevio.mobile.ui.openproduct.td.states.OpenTDState
import nz.co.sytevio.mobile.ui.openproduct.td.viewmodeldata.InvestmentViewModelData
import nz.co.sytevio.mobile.ui.openproduct.td.viewmodeldata.OpenTDViewModelData
import nz.co.sytevio.mobile.ui.others.states.AccountSelectorPayTransferConfig
import nz.co.sytevio.mobile.ui.others.viewmodeldata.ClickableInfoType

/**
 * Interface delegation sends any TermsView, ProductCarouselView or AccountSectionView member not
 * overridden here straight to the matching sub-presenter.
 */
class OpenTDPresenter constructor(
        private val openNewAccountInteractor: OpenAccountRequestBuilder,
        private val productCarouselPresenter: ProductCarouselView,
        private val genericPresenter: TermsView,
        private val accountSectionPresenter: AccountSectionView,
        private val eventBus: EventBus
) : TdOpenProductView, TermsView by genericPresenter,
                    ProductCarouselView by productCarouselPresenter,
                    AccountSectionView by accountSectionPresenter {

    inner class ProductsResponseHandler {
        @Subscribe
        fun onGetProductsResponseEvent(event: ProductListEvent) {
            // A false flag skips the carousel. A true flag passes the event's products (null
            // becomes an empty list) to containsProducts, whose result replaces the flag, so
            // clearMessage runs whenever that result is false.
            var cardsAvailable = event.flag
            if (cardsAvailable) {
                cardsAvailable = productCarouselPresenter.containsProducts(
                        event.value as ArrayList<ProductViewModel>? ?: ArrayList())
                // Availability settings and the spinner are applied only when the carousel state
                // already has a selected product.
                getSelectedProduct()?.run {
                    applyProductSettings(this)
                    tdView.showSpinner()
                }
            }

            if (!cardsAvailable) tdView.clearMessage()
        }
    }

    /**
     * One instance is kept for the presenter's whole life, so the unregister in onStop removes the
     * same object that onResume registered.
     */
    private val productsResponseHandler: ProductsResponseHandler = ProductsResponseHandler()
    private val productSectionKey = RalroDex.TERM_DEPOSIT.key
    /**
     * Lazy: the currency format is created on its first use in showInvestmentOptions and then
     * reused.
     */
    private val decimalFormatProvider = lazy { createCurrencyFormat() }
    /**
     * This and the two fields below hold the user's choices: all three non-null enables continue,
     * any one non-null makes isLoading true, and getState saves them.
     */
    private var investmentData: InvestmentViewModelData? = null
    /**
     * Set only in attachView, so any method that touches tdView before attachView has run throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var tdView: TdFundingView
    private var fundingAccount: Account? = null
    private var instructions: InstructionsViewModel? = null

    override fun attachView(baseView: BaseView) {
        productCarouselPresenter.attachView(baseView)
        genericPresenter.attachView(baseView)
        accountSectionPresenter.attachView(baseView)

        // Throws ClassCastException if the view is not a TdFundingView; the sub-presenters are
        // attached first with the same view.
        tdView = baseView as TdFundingView
    }

    // sub-presenters are created in showOpenTdState
    override fun onCreate() {}

    /**
     * Any saved state that is not an OpenTDState, including null, is ignored.
     */
    override fun restoreState(savedInstanceState: BaseState?) {
        (savedInstanceState as? OpenTDState)?.let { showOpenTdState(it) }
    }

    /**
     * Carousel and account states are applied only when present, but the three choice fields are
     * overwritten even with null; each sub-presenter's onCreate runs after its state is set.
     */
    override fun showOpenTdState(state: OpenTDState) {
        state.productCarouselState?.let { productCarouselPresenter.setCarouselState(it) }
        state.accountState?.let { accountSectionPresenter.showAccountSection(it) }
        investmentData = state.openTDViewModelData.investmentViewModelData
        fundingAccount = state.openTDViewModelData.fundingAccount
        instructions = state.openTDViewModelData.maturityInstructions

        productCarouselPresenter.onCreate()
        genericPresenter.onCreate()
        accountSectionPresenter.onCreate()
    }

    override fun onResume() {
        // Registered before the sub-presenters resume, so product list events are received while
        // the screen is active.
        eventBus.register(productsResponseHandler)

        productCarouselPresenter.onResume()
        genericPresenter.onResume()
        accountSectionPresenter.onResume()

        // Row texts are cleared first, then restoreSavedState writes them again from any fields
        // that are still held.
        resetViewState()
        restoreSavedState()

        // after state has been restored, if present
        initProductView()
    }

    override fun onStop() {
        productCarouselPresenter.onStop()
        genericPresenter.onStop()
        accountSectionPresenter.onStop()

        eventBus.unregister(productsResponseHandler)
    }

    /**
     * Clears saved fields, and updates view
     */
    override fun selectProduct(product: ProductViewModel) {
        productCarouselPresenter.selectProduct(product)
        applyProductSettings(product)
        // refreshAll clears the investment and the instructions but keeps fundingAccount, so
        // continue stays off until both are chosen again.
        refreshAll()
    }

    /**
     * Returns the same value as isLoading, and when that value is true it also hides the terms
     * presenter's dialog.
     */
    override fun isEditable(): Boolean {
        val isEditable = isLoading()
        if (isEditable) {
            genericPresenter.hideDialog()
        }

        return isEditable
    }

    /**
     * For example, with only fundingAccount set and the account section not loading, the result is
     * true.
     */
    override fun isLoading() = accountSectionPresenter.isLoading()
            || fundingAccount != null
            || investmentData != null
            || instructions != null

    /**
     * The casts expect these exact state types from the sub-presenters; any other type throws
     * ClassCastException.
     */
    override fun getState(): BaseState = OpenTDState(OpenTDViewModelData(investmentData, fundingAccount, instructions),
            productCarouselPresenter.getState() as ProductCarouselState,
            accountSectionPresenter.getState() as AccountSectionState)

    /**
     * showInvestmentOptions stores the data first, so the continue check and
     * updateInvestmentDisplay both see it as non-null.
     */
    override fun showInvestmentData(investmentViewModelData: InvestmentViewModelData) {
        showInvestmentOptions(investmentViewModelData)
        updateContinueEnabled()

        updateInvestmentDisplay()
    }

    override fun showInstructions(instructions: InstructionsViewModel) {
        applyInstructions(instructions)
        updateContinueEnabled()
    }

    /**
     * show terms & conditions to user
     */
    override fun hideLoading() {
        // Does nothing without a funding account. Terms open only when funds suffice, a product
        // with an identifier is selected and the amount is non-null; insufficient funds shows an
        // alert instead.
        fundingAccount?.let { longSafeAcc ->
            val amount: Double? = investmentData?.amount
            val hasSufficientFunds: Boolean = hasSufficientFunds(amount, longSafeAcc)

            if (hasSufficientFunds) {
                val product = getSelectedProduct()
                val productId = product?.identifier
                if (productId != null && amount != null)
                    getSelectedProduct()?.let { tdView.showAdditionalTerms(
                            buildAdditionalTermsBundle(productId, it)) }
            } else {
                showInsufficientFunds()
            }
        }
    }

    override fun showMessage(clickedInfoType: String) {
        // Only the contact-us identifier is handled; any other string does nothing.
        when(clickedInfoType) {
            ClickableInfoType.CONTACTUS.identifier
                -> tdView.showFundingOptions()
        }
    }

    override fun navigateBack() {
        val productId = getSelectedProduct()?.identifier
        // Skipped when no product is selected; investmentData is passed even if it is null.
        productId?.let { tdView.showInvestmentSummary(productId, investmentData) }
    }

    override fun isCarouselVisible() = productCarouselPresenter.isCarouselVisible()

    override fun showTerms() {
        val productId = getSelectedProduct()?.identifier
        val currency = investmentData?.chosenInterestRate?.key
        val amount = investmentData?.amount
        // The summary needs the product id, the chosen rate's key and the amount; if any one is
        // missing, the call does nothing.
        if (productId != null && currency != null && amount != null) {
            tdView.showSummary(productId, amount, currency, instructions)
        }
    }

    override fun showLoading() {
        // Shares the products-unavailable path, which resets the request builder's product
        // identifier and calls onDismiss4.
        showProductsUnavailable()
    }

    override fun showError() {
        // Runs only when a product is selected and that product has an analytics label.
        getSelectedProduct()?.analyticsLabel?.let {
            accountSectionPresenter.showSubtitle(it)
        }
    }

    override fun showAccount(account: Account) {
        // The view text is set before the field is stored; continue is then recomputed with the
        // new account.
        tdView.setFundingAccountSecondaryText(account.name)
        this.fundingAccount = account
        updateContinueEnabled()
    }

    override fun clearErrors() {
        // The selector lists only the accounts that TermDepositAccountsFilter keeps from the
        // matrix.
        tdView.showAccountSelector(createFundingAccountConfig())
    }

    /*
     * private methods
     */

    private fun buildAdditionalTermsBundle(productId: String, product: ProductViewModel): AdditionalTermsBundle {
        // The nickname comes from the account section state; the cast throws if that state has a
        // different type.
        val investmentNickName = (accountSectionPresenter.getState() as AccountSectionState).accountName
        val openTDViewModelData = OpenTDViewModelData(investmentData, fundingAccount, instructions)

        // The request is built from the current three choices, whichever of them are still null.
        val openRequest = openNewAccountInteractor.buildTermDepositRequest(productId, investmentNickName, openTDViewModelData)
        val additionalTermsState = AdditionalTermsState(openRequest, product)

        return AdditionalTermsBundle(additionalTermsState, "Term Deposit Terms and Conditions")
    }

    /**
     * A null amount counts as sufficient. Otherwise the funds must be at least the amount: 500.0
     * available passes for 500.0 and fails for 500.01.
     */
    private fun hasSufficientFunds(amount: Double?, longSafeAcc: Account) = amount?.let {
        longSafeAcc.availableFunds >= it
    } ?: true

    private fun getSelectedProduct(): ProductViewModel? {
        // The selection lives only in the carousel presenter's state, so every read goes through
        // this cast.
        val state = productCarouselPresenter.getState() as ProductCarouselState
        return state.selectedProduct
    }

    private fun refreshAll() {
        clearInvestmentView()
        clearInstructionsView()
        updateContinueEnabled()

        updateInvestmentDisplay()
    }

    private fun resetViewState() {
        // The no-argument calls reset the three rows' secondary texts.
        tdView.setFundingAccountSecondaryText()
        tdView.setInvestmentSecondaryText()
        tdView.setInstructionsSecondaryText()
    }

    private fun updateContinueEnabled() {
        // For example, with an investment and an account set but instructions still null, continue
        // stays disabled.
        val enableContinue = fundingAccount != null && investmentData != null && instructions != null
        tdView.setAgreed(enableContinue)
    }

    private fun restoreSavedState() {
        // Each show call stores its value again and updates continue; defaults appear only when no
        // investment is held.
        investmentData?.let { showInvestmentData(it) }
        fundingAccount?.let { showAccount(it) }
        instructions?.let { showInstructions(it) }

        if (investmentData == null) {
            tdView.showDefaults()
        }
    }

    private fun initProductView() {
        val product = getSelectedProduct()
        // Needs both a visible carousel and a selected product; otherwise the products-unavailable
        // path runs.
        if (isCarouselVisible() && product != null) {
            productCarouselPresenter.scrollToStart()

            applyProductSettings(product)

            tdView.showSpinner()
        } else {
            showProductsUnavailable()
        }
    }

    private fun applyProductSettings(product: ProductViewModel) {
        val isProductAvailable = product.allowedActions.isAvailable

        // Passes the product's availability flag and its unavailability message to the terms
        // presenter.
        genericPresenter.showResult(isProductAvailable, product.unavailabilityMessage)
    }

    private fun showProductsUnavailable() {
        // Resets the request builder to the RalroDex term deposit key.
        openNewAccountInteractor.setProductIdentifier(productSectionKey)

        tdView.onDismiss4()
    }

    private fun clearInvestmentView() {
        // Dropping the choice also turns continue off and makes isLoading depend on the other
        // fields.
        investmentData = null
        tdView.setInvestmentSecondaryText()
        tdView.highlightInvestmentPrimaryText()
    }

    private fun clearInstructionsView() {
        instructions = null
        tdView.setInstructionsSecondaryText()
        tdView.highlightMaturityInstructionsPrimaryText()
    }

    private fun showInsufficientFunds() = tdView.showAlertDialog(R.string.kb_unexpected_error_title_text,
            R.string.kb_insufficient_funds, null,
            AlertButton(R.string.kb_alert_dialog_ok_text, AlertButton.Disposition.POSITIVE))

    private fun showInvestmentOptions(investmentViewModelData: InvestmentViewModelData) {
        // Fills the resource string with amount, term and rate in that order; a null
        // chosenInterestRate formats term and rate as null.
        val formattedAmount = getDecimalFormat().format(investmentViewModelData.amount)
        val secondary = tdView.getString(R.string.kb_investment_options_secondary_text)

        val interestRate = investmentViewModelData.chosenInterestRate?.rate
        val term = investmentViewModelData.chosenInterestRate?.term

        val formattedSecondary = String.format(secondary, formattedAmount, term, interestRate)
        tdView.setInvestmentSecondaryText(formattedSecondary)
        tdView.highlightInvestmentPrimaryText(true)
        investmentData = investmentViewModelData
    }

    private fun getDecimalFormat() = decimalFormatProvider.value

    private fun applyInstructions(instructions: InstructionsViewModel) {
        // Two lines: the principal action title, then the interest action title.
        val secondary = "${instructions.principal.actionViewModel.label.title}\n${instructions.interest.actionViewModel.label.title}"
        tdView.setInstructionsSecondaryText(secondary)
        tdView.highlightMaturityInstructionsPrimaryText(true)
        this.instructions = instructions
    }

    private fun updateInvestmentDisplay() {
        // No investment shows the defaults; otherwise the view shows progress.
        if (investmentData == null) {
            tdView.showDefaults()
        } else {
            tdView.showProgress()
        }
    }

    /**
     * The config holds the title and no-accounts strings, the value 1, the term deposit filter and
     * a fixed label.
     */
    private fun createFundingAccountConfig() = AccountSelectorPayTransferConfig(R.string.kb_funding_account,
            R.string.kb_sorry_you_have_no_funding_accounts,
            1, TermDepositAccountsFilter(),
            "Term Deposit Funding Account")
}
