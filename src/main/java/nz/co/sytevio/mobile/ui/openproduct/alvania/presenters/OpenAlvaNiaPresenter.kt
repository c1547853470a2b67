/*
 * Drives the FundingDetailsView screen for opening the product keyed by RalroDex.NOTICE_SAVER,
 * passing the carousel, terms and account-section contracts to three collaborators by Kotlin
 * delegation. It keeps the user's choices as mutable fields: nominated own account or external
 * payee, funding option, amount limit and interest payment. getState snapshots these fields and
 * render or restoreState reapply them. attachView must run before any method that touches the
 * view. onResume registers a product-list EventBus listener and onStop unregisters it. A submit
 * path goes through showRetry, which either warns about funds or builds the account-opening
 * request for the additional terms screen.
 */
package nz.co.sytevio.mobile.ui.openproduct.alvania.presenters

import app.openproduct.alvania.OpenAlvaNiaViewModelData as OpenNoticeSaverViewModelData
import app.base2.BaseView
import app.contract.ProductListEvent
import alvania.FundingDetailsView
import alvania.OpenAlvaNiaActions
import nz.co.sytevio.mobile.R
import nz.co.sytevio.mobile.infrastructure.data.model.accounts.Account
import nz.co.sytevio.mobile.infrastructure.utils.ui.impl.AlertButton
import nz.co.sytevio.mobile.ui.accounts.viewmodeldata.ProductViewModel
import nz.co.sytevio.mobile.ui.base.BaseState
import nz.co.sytevio.mobile.ui.openproduct.common.states.AccountSectionState
import nz.co.sytevio.mobile.ui.openproduct.common.states.AdditionalTermsBundle
import nz.co.sytevio.mobile.ui.openproduct.common.states.AdditionalTermsState
import nz.co.sytevio.mobile.ui.openproduct.common.states.AmountLimitState
import nz.co.sytevio.mobile.ui.openproduct.common.states.ProductCarouselState
import nz.co.sytevio.mobile.ui.openproduct.common.viewmodeldata.FundingAccountViewModelData
import nz.co.sytevio.mobile.ui.openproduct.common.viewmodeldata.PayeeViewModelData
import nz.co.sytevio.mobile.ui.openproduct.landing.enums.RalroDex
import nz.co.sytevio.mobile.ui.openproduct.alvania.states.InterestPaymentState
import nz.co.sytevio.mobile.ui.openproduct.alvania.states.OpenAlvaNiaState
import nz.co.sytevio.mobile.ui.others.states.AccountSelectorConfig
import nz.co.sytevio.mobile.ui.others.states.AccountSelectorPurpose
import nz.co.sytevio.mobile.ui.others.viewmodeldata.ClickableInfoType
import app.openproduct.view2.AccountSectionView
import app.openproduct.view2.OpenAccountRequestBuilder
import app.openproduct.view2.ProductCarouselView
import app.openproduct.view2.TermsView
import app.support.AppUtils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

/**
 * OpenAlvaNia presenter class.
 *
 * @param openNewAccountInteractor The open new account interactor.
 * @param productCarouselPresenter The product carousel presenter.
 * @param genericPresenter The generic presenter.
 * @param accountSectionPresenter The account section presenter.
 * @param eventBus To register the products response listener.
 */
class OpenAlvaNiaPresenter(
        private val openNewAccountInteractor: OpenAccountRequestBuilder,
        private val productCarouselPresenter: ProductCarouselView,
        private val genericPresenter: TermsView,
        private val accountSectionPresenter: AccountSectionView,
        private val eventBus: EventBus
) : OpenAlvaNiaActions,
        ProductCarouselView by productCarouselPresenter,
        TermsView by genericPresenter,
        AccountSectionView by accountSectionPresenter {

    /**
     * Product key used both for the amount limit state and as the product identifier sent by
     * requestProducts.
     */
    private val alvaNiaKey: String = RalroDex.NOTICE_SAVER.key
    private var interestPaymentState: InterestPaymentState = InterestPaymentState()
    private var amountLimitState: AmountLimitState = AmountLimitState(alvaNiaKey)
    /**
     * Assigned only in attachView; any method reaching the view before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var view: FundingDetailsView
    /**
     * showPayee and showSelectedAccount each null the other, so those two paths leave at most one
     * nominated target; render copies both from state as given.
     */
    private var selectedAccount: Account? = null
    private var externalPayee: PayeeViewModelData? = null
    /**
     * Holds one of fundingOptions; for the add-now option selectAccount stores a copy carrying the
     * chosen account.
     */
    private var fundingAccount: FundingAccountViewModelData? = null
    /**
     * Registered on the bus in onResume and unregistered in onStop, so product events are only
     * handled while resumed.
     */
    private val productsListener = ProductsResponseListener()

    /**
     * One entry per FundingAccountOptions value in declaration order, add-now first; clearErrors
     * resends this same list.
     */
    private val fundingOptions = buildFundingAccountOptions()

    override fun showPayee(externalPayee: PayeeViewModelData) {
        this.externalPayee = externalPayee
        selectedAccount = null
    }

    override fun onSubmit() {
        // The terms link is filled once from the selected product's last link, its terms. The !! calls throw
        // if there is no carousel state or no selected product.
        if (interestPaymentState.termsLink == null) {
            interestPaymentState.termsLink = (getState() as OpenAlvaNiaState).productCarouselState!!.selectedProduct!!.links.last().url.toString()
        }
        view.setInterestPaymentState(interestPaymentState)
    }

    override fun showSelectedAccount(account: Account) {
        selectedAccount = account
        externalPayee = null
    }

    /**
     * Carousel and account-section states are forwarded only when present, and amount and interest
     * only replace current values when non-null, but the nominated account, payee and funding
     * fields are always overwritten, so a state lacking them clears them.
     */
    override fun render(state: OpenAlvaNiaState) {
        state.productCarouselState?.let { productCarouselPresenter.setCarouselState(it) }
        state.accountState?.let { accountSectionPresenter.showAccountSection(it) }
        selectedAccount = state.nominatedMyAccount
        externalPayee = state.nominatedAnotherAccount
        fundingAccount = state.fundingAccountViewModelData
        state.amountLimitState?.let { this.amountLimitState = it }
        state.interestPaymentState?.let { this.interestPaymentState = it }
    }

    /**
     * Validity is the isLoading result, so it is true while the account section loads or once any
     * nomination or funding choice exists; the dialog is hidden only in that case.
     */
    override fun isValid(): Boolean {
        val isValid = isLoading()
        if (isValid) {
            genericPresenter.hideDialog()
        }
        return isValid
    }

    /**
     * Mirrors onResume: unregisters the listener, then stops the three delegates.
     */
    override fun onStop() {
        eventBus.unregister(productsListener)
        productCarouselPresenter.onStop()
        genericPresenter.onStop()
        accountSectionPresenter.onStop()
    }

    override fun onCreate() {
    }

    /**
     * The safe cast makes null or any other BaseState type a no-op.
     */
    override fun restoreState(savedInstanceState: BaseState?) {
        (savedInstanceState as? OpenAlvaNiaState)?.let { render(it) }
    }

    override fun isLoading(): Boolean =
            accountSectionPresenter.isLoading()
                    || selectedAccount != null
                    || externalPayee != null
                    || fundingAccount != null

    override fun showSuccess() {
        view.bindPayee(selectedAccount, externalPayee)
    }

    override fun showRetry() {
        val fundingAcc = getFundingAccount()
        val hasEnoughFunds = hasSufficientFunds(fundingAcc)
        when {
            fundingAcc != null && !hasEnoughFunds -> {
                view.showAlertDialog(
                        R.string.kb_unexpected_error_title_text,
                        R.string.kb_insufficient_funds,
                        null,
                        AlertButton(R.string.kb_alert_dialog_ok_text, AlertButton.Disposition.POSITIVE))
            }
            else -> {
                showAdditionalTerms()
            }
        }
    }

    /**
     * The delegate casts throw ClassCastException if the carousel or account presenter returns
     * another state type; restoreState feeds this snapshot back through render.
     */
    override fun getState(): BaseState =
            OpenAlvaNiaState(
                    nominatedMyAccount = selectedAccount,
                    nominatedAnotherAccount = externalPayee,
                    fundingAccountViewModelData = fundingAccount,
                    amountLimitState = amountLimitState,
                    interestPaymentState = interestPaymentState,
                    productCarouselState = productCarouselPresenter.getState() as ProductCarouselState,
                    accountState = accountSectionPresenter.getState() as AccountSectionState)

    /**
     * Pushes the current amount limit state to the view.
     */
    override fun hideLoading() = view.setAmountLimit(amountLimitState)

    override fun hideDialog() = genericPresenter.hideDialog()

    /**
     * Uses the selected product's analyticsLabel as the account-section subtitle; nothing happens
     * if there is no product or no label.
     */
    override fun goBack() {
        val product = getSelectedProduct()
        product?.analyticsLabel?.let { accountNumber ->
            product.let {
                accountSectionPresenter.showSubtitle(
                        accountNumber)
            }
        }
    }

    /**
     * Replaces any earlier funding choice, including add-later, with a copy of the add-now option
     * holding the picked account; if no add-now option existed the result would be null.
     */
    override fun selectAccount(account: Account) {
        fundingAccount = fundingOptions.firstOrNull {
            it.identifier == FundingAccountOptions.ADD_FUND_NOW.identifier
        }?.copy(fundingAccount = account)
    }

    override fun isCarouselVisible(): Boolean = productCarouselPresenter.isCarouselVisible()

    /**
     * Only the CONTACTUS identifier clears the view selection; null or other values do nothing.
     */
    override fun setAmount(clickedInfoType: String?) {
        if (clickedInfoType == ClickableInfoType.CONTACTUS.identifier) {
            view.clearSelection()
        }
    }

    /**
     * Delegates are attached first, so if the cast to FundingDetailsView fails they stay attached
     * while view remains uninitialised.
     */
    override fun attachView(view: BaseView) {
        this.productCarouselPresenter.attachView(view)
        this.genericPresenter.attachView(view)
        this.accountSectionPresenter.attachView(view)
        this.view = view as FundingDetailsView
    }

    /**
     * Delegates resume before the display refresh, and the rows are rebuilt from the current
     * fields before the carousel branch reads the selected product.
     */
    override fun onResume() {
        eventBus.register(productsListener)
        productCarouselPresenter.onResume()
        genericPresenter.onResume()
        accountSectionPresenter.onResume()
        updateAccountNameDisplay()
        updateFundingAccountDisplay()
        updateAmountDisplay()
        updateInterestPaymentDisplay()
        updateContinueButton()
        val selectedProduct = getSelectedProduct()
        when {
            // A visible carousel with a selection reuses it and shows its availability; otherwise
            // the products are requested again, which later reaches the bus listener.
            isCarouselVisible() && selectedProduct != null -> {
                scrollToStart()
                showResult(selectedProduct.allowedActions.isAvailable, selectedProduct.unavailabilityMessage)
                view.showSpinner()
            }
            else -> {
                requestProducts()
            }
        }
    }

    /**
     * Checking if the any event has been raised regarding 'No Products Available'
     */
    inner class ProductsResponseListener {
        /**
         * A false flag goes straight to clearMessage. With a true flag the value is cast unchecked
         * to a product list, with null treated as empty. The selected product's availability is
         * shown whether or not containsProducts finds products, and clearMessage still runs when
         * it finds none.
         */
        @Subscribe
        fun onGetProductsResponseEvent(event: ProductListEvent) {
            var containProducts = event.flag
            if (containProducts) {
                val productsList = event.value as ArrayList<ProductViewModel>?
                containProducts = containsProducts(productsList ?: ArrayList())
                val selectedProduct = getSelectedProduct()
                if (selectedProduct != null) {
                    showResult(selectedProduct.allowedActions.isAvailable,
                            selectedProduct.unavailabilityMessage)
                    view.showSpinner()
                }
            }
            if (!containProducts) {
                view.clearMessage()
            }
        }
    }

    /**
     * Add-now only opens the selector; fundingAccount is set later through selectAccount.
     * Add-later is stored at once with the amount forced to 0.0. Any other identifier changes
     * nothing but the continue button is still refreshed.
     */
    override fun showFundingAccounts(fundingAccountViewModelData: FundingAccountViewModelData) {
        when (fundingAccountViewModelData.identifier) {
            FundingAccountOptions.ADD_FUND_NOW.identifier -> {
                view.openAccountSelector(config = createFundingAccountSelectorConfig())
            }
            FundingAccountOptions.ADD_FUND_LATER.identifier -> {
                fundingAccount = fundingAccountViewModelData
                amountLimitState.amount = 0.0
                updateFundingAccountDisplay()
            }
        }
        updateContinueButton()
    }

    /**
     * Switching product discards every earlier choice through reset before the rows are redrawn,
     * so none of them carry over to the new product.
     */
    override fun selectProduct(product: ProductViewModel) {
        productCarouselPresenter.selectProduct(product)
        reset()
        updateAccountNameDisplay()
        updateFundingAccountDisplay()
        updateAmountDisplay()
        updateInterestPaymentDisplay()
        updateContinueButton()
    }

    override fun clearErrors() {
        view.setFundingAccounts(fundingOptions)
    }

    override fun setInterestPaymentState(state: InterestPaymentState) {
        interestPaymentState = state
    }

    override fun showAmountLimit(amountLimit: AmountLimitState) {
        amountLimitState = amountLimit
    }

    override fun showError() {
        requestProducts()
    }

    /**
     * Sets this screen's product key on the request builder before asking the view to proceed.
     */
    private fun requestProducts() {
        openNewAccountInteractor.setProductIdentifier(alvaNiaKey)
        view.onDismiss4()
    }

    /**
     * The amount limit is copied so its other fields, such as the product key, survive; the fresh
     * InterestPaymentState has a null terms link, so onSubmit derives it again from the newly
     * selected product.
     */
    private fun reset() {
        fundingAccount = null
        selectedAccount = null
        externalPayee = null
        amountLimitState = amountLimitState.copy(amount = 0.0, amountLimitsViewModelData = null)
        interestPaymentState = InterestPaymentState()
    }

    /**
     * Preselects the account from the current funding choice, which is null unless an add-now
     * account has been picked.
     */
    private fun createFundingAccountSelectorConfig(): AccountSelectorConfig =
            AccountSelectorConfig(
                    titleRes = R.string.kb_funding_account,
                    noAccountsMessageRes = R.string.kb_sorry_you_have_no_funding_accounts,
                    screenName = "Notice Saver Funding Account",
                    purpose = AccountSelectorPurpose.FUND_NOTICE_SAVER,
                    selectedAccount = fundingAccount?.fundingAccount)

    private fun buildFundingAccountOptions(): List<FundingAccountViewModelData> =
            FundingAccountOptions.values()
                    .map { FundingAccountViewModelData(it.identifier, it.labelResID) }

    /**
     * Only the add-now option yields an account; add-later or no choice yields null, which
     * showRetry treats as no funds check.
     */
    private fun getFundingAccount(): Account? = when (fundingAccount?.identifier) {
        FundingAccountOptions.ADD_FUND_NOW.identifier -> fundingAccount?.fundingAccount
        else -> null
    }

    private fun showAdditionalTerms() = view.showAdditionalTerms(createAdditionalTermsBundle())

    /**
     * The !! calls throw if no product is selected or the account-section state is missing; the
     * request combines the product identifier, the account name and the current nomination,
     * funding, amount and interest option.
     */
    private fun createAdditionalTermsBundle(): AdditionalTermsBundle {
        val fundingAcc = getFundingAccount()
        val selectedProduct = getSelectedProduct()!!
        val request = openNewAccountInteractor.buildAlvaNiaRequest(
                selectedProduct.identifier,
                (getState() as OpenAlvaNiaState).accountState!!.accountName,
                OpenNoticeSaverViewModelData(
                        nominatedAccount = selectedAccount,
                        nominatedPayee = externalPayee,
                        fundingAccount = fundingAcc,
                        amount = amountLimitState.amount,
                        interestPaymentOption = interestPaymentState.selectedOption))
        val additionalTerms = AdditionalTermsState(openAccountRequest = request, selectedProduct = selectedProduct)
        return AdditionalTermsBundle(additionalTermsState = additionalTerms, analyticsScreenName = "Notice Saver Terms and Conditions")
    }

    private fun updateFundingAccountDisplay() {
        // The amount can only be edited when funds are added now
        var editable = true
        // For example, add-later shows its label and locks the amount, while add-now with an
        // account named X shows X and leaves it editable.
        when (fundingAccount?.identifier) {
            null -> {
                view.setFundingAccountSecondaryText()
                editable = false
            }
            FundingAccountOptions.ADD_FUND_NOW.identifier -> {
                view.setFundingAccountSecondaryText(text = fundingAccount?.fundingAccount?.name)
            }
            FundingAccountOptions.ADD_FUND_LATER.identifier -> {
                view.setFundingAccountSecondaryText(textRes = fundingAccount!!.labelResID)
                editable = false
            }
            else -> {
                editable = false
            }
        }
        view.setEditable(editable)
    }

    private fun updateAmountDisplay() {
        // Exact comparison with 0.0, the value reset and add-later store; zero shows the empty
        // secondary text, any other amount is formatted as currency.
        when (amountLimitState.amount) {
            0.0 -> view.setFundingAmountSecondaryText()
            else -> view.setFundingAmountSecondaryText(
                    text = AppUtils.createCurrencyFormat().format(amountLimitState.amount))
        }
    }

    private fun updateInterestPaymentDisplay() {
        view.setNominatedAccountVisible(isPayeeSelected())
        view.setInterestPaymentSecondaryText(textRes = interestPaymentState.labelResID)
    }

    /**
     * An own account wins over a payee. A payee needs an account number; with name A and number N
     * the text is "A \nN", and a null or empty name shows only N.
     */
    private fun updateAccountNameDisplay() {
        view.setNominatedAccountSecondaryText(text = when {
            selectedAccount != null -> selectedAccount?.name
            externalPayee?.accountNumber != null -> {
                val accountName = externalPayee?.accountName
                val accountNumber = externalPayee?.accountNumber
                when (accountName) {
                    null, "" -> accountNumber
                    else -> "$accountName " + "\n" + accountNumber
                }
            }
            else -> null
        })
    }

    /**
     * A null account or null availableFunds counts as insufficient; equal funds and amount count
     * as enough, e.g. 100 against 100.
     */
    private fun hasSufficientFunds(fundingAccount: Account?) =
            fundingAccount?.availableFunds?.let { it >= amountLimitState.amount } ?: false

    private fun isPayeeSelected() = selectedAccount != null || externalPayee != null

    /**
     * Add-later always counts as chosen; add-now counts only once the amount is non-zero, so a
     * picked account with amount 0.0 keeps continue disabled.
     */
    private fun isFundingSelected() = when {
        fundingAccount?.identifier == FundingAccountOptions.ADD_FUND_LATER.identifier -> true
        fundingAccount?.identifier == FundingAccountOptions.ADD_FUND_NOW.identifier -> amountLimitState.amount != 0.0
        else -> false
    }

    private fun getSelectedProduct() = (productCarouselPresenter.getState() as ProductCarouselState).selectedProduct

    /**
     * The continue state is passed through setLoading, enabled only when both funding and a
     * nominated target are set.
     */
    private fun updateContinueButton() {
        val isEnabled = isFundingSelected() && isPayeeSelected()
        view.setLoading(isEnabled)
    }

    /**
     * Identifiers are matched against FundingAccountViewModelData.identifier, so changing these
     * strings changes which branch every when above takes.
     */
    enum class FundingAccountOptions(val identifier: String, val labelResID: Int) {
        ADD_FUND_NOW("Add funds now", R.string.kb_add_funds_now),
        ADD_FUND_LATER("Add funds later", R.string.kb_add_funds_later)
    }
}
