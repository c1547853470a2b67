/*
 * Runs the online call product-opening screen. It combines three delegate presenters (product
 * carousel, terms and account section) with its own state: the nominated account or payee, the
 * funding choice and the funding amount. attachView, onResume and onStop pass on to each delegate,
 * and attachView must run first because most later steps use the lateinit view. onResume registers
 * a bus subscriber, redraws every label and then either shows the selected product's availability
 * or closes the screen. Choices arrive through showPayee, showAccountDetails, showSelectedAccount
 * and showFundingAccount, and goBack checks the funding balance before it builds the terms
 * request.
 */
package nz.co.sytevio.mobile.ui.openproduct.onlinecall.presenters

import app.openproduct.data.OpenOnlineCallViewModelData
import app.contract.ProductListEvent
import app.base2.BaseView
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
import nz.co.sytevio.mobile.ui.openproduct.onlinecall.states.OpenOnlineCallState
import nz.co.sytevio.mobile.ui.others.states.AccountSelectorConfig
import nz.co.sytevio.mobile.ui.others.states.AccountSelectorPurpose
import nz.co.sytevio.mobile.ui.others.viewmodeldata.ClickableInfoType
import app.openproduct.view2.AccountSectionView
import app.openproduct.view2.OpenAccountRequestBuilder
import app.openproduct.view2.ProductCarouselView
import app.openproduct.view2.TermsView
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import openproduct.steps.FundingAccountView
import openproduct.steps.OpenProductView
import app.support.AppUtils

/**
 * Kotlin class delegation forwards each member of ProductCarouselView, TermsView and
 * AccountSectionView that is not overridden here to the matching constructor argument. Any
 * override below replaces the delegated member.
 */
internal class OpenOnlineCallPresenter(
        private val openNewAccountInteractor: OpenAccountRequestBuilder,
        private val productCarouselPresenter: ProductCarouselView,
        private val genericPresenter: TermsView,
        private val accountSectionPresenter: AccountSectionView,
        private val eventBus: EventBus

) : OpenProductView, ProductCarouselView by productCarouselPresenter,
        TermsView by genericPresenter,
        AccountSectionView by accountSectionPresenter {

    /**
     * identifier is the string that every check in this class compares against
     * FundingAccountViewModelData.identifier. The order of the entries sets the order of the
     * options that showNextStep shows.
     */
    enum class FundingAccountOptions(val identifier: String, val labelResID: Int) {
        ADD_FUND_NOW("Add funds now", R.string.kb_add_funds_now),
        ADD_FUND_LATER("Add funds later", R.string.kb_add_funds_later)
    }

    /**
     * Keys the amount limit state, and is passed to the request builder when the screen closes.
     */
    private val productSectionKey = RalroDex.ONLINE_CALL.key
    /**
     * Replaced whole by showAmountLimit and by restore, but choosing to add funds later zeroes its
     * amount in place.
     */
    private var amountLimit = AmountLimitState(productSectionKey)
    /**
     * At most one of selectedAccount and selectedPayee is set, because showPayee and
     * showAccountDetails each clear the other.
     */
    private var selectedAccount: Account? = null
    private var selectedPayee: PayeeViewModelData? = null
    /**
     * Null until a funding option is chosen; an ADD_FUND_NOW value carries the chosen Account in
     * its fundingAccount field.
     */
    private var fundingAccount: FundingAccountViewModelData? = null
    private lateinit var view: FundingAccountView
    /**
     * A single instance, so that onStop unregisters the same object that onResume registered.
     */
    private val eventListener = ProductsResponseSubscriber()
    private var fundingAccountOptions: List<FundingAccountViewModelData> = buildFundingAccountOptions()

    override fun attachView(view: BaseView) {
        productCarouselPresenter.attachView(view)
        genericPresenter.attachView(view)
        accountSectionPresenter.attachView(view)
        // The delegates get the plain view first; the cast throws if the view is not a
        // FundingAccountView.
        this.view = view as FundingAccountView
    }

    override fun onCreate() {}

    override fun onResume() {
        // The subscriber is registered before the redraw, so product list events that arrive while
        // the screen is resumed are handled.
        eventBus.register(eventListener)
        productCarouselPresenter.onResume()
        genericPresenter.onResume()
        accountSectionPresenter.onResume()
        // Labels are redrawn before resumeFlow, which may close the screen.
        refreshViews()
        resumeFlow()
    }

    override fun onStop() {
        eventBus.unregister(eventListener)
        productCarouselPresenter.onStop()
        genericPresenter.onStop()
        accountSectionPresenter.onStop()
    }

    /**
     * The nullable casts pass a null child state through, but a state of another type throws.
     */
    override fun getState(): BaseState {
        return OpenOnlineCallState(
                selectedAccount,
                selectedPayee,
                fundingAccount,
                amountLimit,
                productCarouselPresenter.getState() as ProductCarouselState?,
                accountSectionPresenter.getState() as AccountSectionState?)
    }

    /**
     * Returns true once any nominated or funding choice exists, not only while the account section
     * is loading.
     */
    override fun isLoading() = accountSectionPresenter.isLoading() ||
            selectedAccount != null || selectedPayee != null || fundingAccount != null

    /**
     * copy zeroes the amount and its limit data but keeps the other amount limit fields, so
     * choices made for one product do not carry over to the next.
     */
    private fun resetSelection() {
        fundingAccount = null
        selectedAccount = null
        selectedPayee = null
        amountLimit = amountLimit.copy(amount = 0.0, amountLimitsViewModelData = null)
    }

    /**
     * The product key is set on the request builder before the view is dismissed.
     */
    private fun closeScreen() {
        openNewAccountInteractor.setProductIdentifier(productSectionKey)
        view.onDismiss4()
    }

    override fun clearErrors() {
        closeScreen()
    }

    override fun showResult(isAvailable: Boolean, message: String?) {
        genericPresenter.showResult(isAvailable, message)
    }

    /**
     * Only the CONTACTUS identifier has an effect; any other value is ignored.
     */
    override fun showError(clickedInfoType: String) {
        when (clickedInfoType) {
            ClickableInfoType.CONTACTUS.identifier -> view.hideAccountSelector()
        }
    }

    override fun containsProducts(productsList: ArrayList<ProductViewModel>) = productCarouselPresenter.containsProducts(productsList)

    override fun showNextStep() {
        view.showFundingAccounts(fundingAccountOptions)
    }

    /**
     * A non-null analyticsLabel implies a non-null product, which lets the label smart-cast.
     */
    override fun showFundingOptions() {
        val selectedProduct: ProductViewModel? = getSelectedProduct()
        // show subtitle
        if (selectedProduct?.analyticsLabel != null)
            accountSectionPresenter.showSubtitle(selectedProduct.analyticsLabel)
    }

    override fun selectProduct(product: ProductViewModel) {
        productCarouselPresenter.selectProduct(product)
        resetSelection()
        refreshViews()
    }

    override fun showLoadingIndicator() {
        view.showAmountLimitState(amountLimit)
    }

    /**
     * Only stores the value; labels change on the next refreshViews.
     */
    override fun showAmountLimit(amountLimit: AmountLimitState) {
        this.amountLimit = amountLimit
    }

    private fun hasSelectedPayeeOrAccount(): Boolean {
        return (selectedAccount != null || selectedPayee != null)
    }

    private fun isFundLaterSelected(): Boolean {
        return fundingAccount?.identifier == FundingAccountOptions.ADD_FUND_LATER.identifier
    }

    /**
     * Uses an exact compare, so an amount of 0.0 counts as no amount. With ADD_FUND_NOW and 0.0
     * continuing stays disabled.
     */
    private fun isFundNowWithAmount(): Boolean {
        return fundingAccount?.identifier == FundingAccountOptions.ADD_FUND_NOW.identifier &&
                amountLimit.amount != 0.0
    }

    private fun hasFundingChoice(): Boolean {
        return (isFundLaterSelected() || isFundNowWithAmount())
    }

    /**
     * For example, ADD_FUND_LATER plus a payee enables continue, while ADD_FUND_NOW with an amount
     * but no nominated account does not.
     */
    private fun canContinue(): Boolean {
        return hasFundingChoice() && hasSelectedPayeeOrAccount()
    }

    /**
     * With enough funds, or with no fund-now account, this builds the terms bundle instead of
     * navigating back.
     */
    override fun goBack() {
        if (hasInsufficientFunds()) showInsufficientFundsError()
        else openTermsScreen()
    }

    /**
     * With ADD_FUND_LATER getFundingAccount is null, so null == true gives false. A fund-now
     * account holding 50.0 against an amount of 80.0 gives true.
     */
    private fun hasInsufficientFunds() = getFundingAccount()?.let { !hasEnoughFunds(it) } == true

    /**
     * An equal balance counts as enough.
     */
    private fun hasEnoughFunds(fundingAccount: Account) = fundingAccount.availableFunds >= amountLimit.amount

    private fun showInsufficientFundsError() {
        view.showAlertDialog(
                R.string.kb_unexpected_error_title_text,
                R.string.kb_insufficient_funds,
                null,
                AlertButton(R.string.kb_alert_dialog_ok_text, AlertButton.Disposition.POSITIVE)
        )
    }

    private fun openTermsScreen() {
        val additionalTermsBundle = buildAdditionalTermsBundle()
        view.showAdditionalTerms(additionalTermsBundle)
    }

    /**
     * Throws if the carousel state is null or of another type; the selected product itself may be
     * null.
     */
    private fun getSelectedProduct() = (productCarouselPresenter.getState() as ProductCarouselState).selectedProduct

    /**
     * Yields an Account only for the ADD_FUND_NOW option.
     */
    private fun getFundingAccount() = if (fundingAccount?.identifier == FundingAccountOptions.ADD_FUND_NOW.identifier) fundingAccount?.fundingAccount else null

    private fun buildFundingAccountOptions() = FundingAccountOptions.values().map {
        FundingAccountViewModelData(
                it.identifier,
                it.labelResID)
    }

    /**
     * Copies the ADD_FUND_NOW template with the picked account, giving null if no such option
     * exists. Labels are not redrawn here.
     */
    override fun showSelectedAccount(account: Account) {
        fundingAccount = fundingAccountOptions.firstOrNull {
            it.identifier == FundingAccountOptions.ADD_FUND_NOW.identifier
        }?.copy(fundingAccount = account)
    }

    /**
     * ADD_FUND_NOW only opens the account selector, and the choice is stored later through
     * showSelectedAccount. ADD_FUND_LATER is stored at once. The continue button is updated in
     * both cases.
     */
    override fun showFundingAccount(fundingAccount: FundingAccountViewModelData) {
        when (fundingAccount.identifier) {
            FundingAccountOptions.ADD_FUND_NOW.identifier -> view.showAccountSelector(createFundingAccountConfig())
            FundingAccountOptions.ADD_FUND_LATER.identifier -> {
                this.fundingAccount = fundingAccount
                amountLimit.amount = 0.0
                updateFundingLabel()
            }
        }
        updateContinueButton()
    }

    /**
     * Requires a selected product and a non-null account section state; the !! operators throw
     * otherwise.
     */
    private fun buildAdditionalTermsBundle(): AdditionalTermsBundle {
        val product = getSelectedProduct()!!
        val accountSectionState = (getState() as OpenOnlineCallState).accountState!!

        // The amount is sent even for ADD_FUND_LATER, where it is 0.0.
        val request = openNewAccountInteractor.buildOnlineCallRequest(
                product.identifier,
                accountSectionState.accountName,
                OpenOnlineCallViewModelData(
                        nominatedAccount = selectedAccount,
                        nominatedExternalAccount = selectedPayee,
                        fundingAccount = getFundingAccount(),
                        fundingAmount = amountLimit.amount)
        )

        val additionalTerms = AdditionalTermsState(
                openAccountRequest = request,
                selectedProduct = product
        )

        return AdditionalTermsBundle(additionalTerms, "Online Account Terms and Conditions")
    }

    override fun showPayee(externalPayee: PayeeViewModelData) {
        selectedPayee = externalPayee
        selectedAccount = null
    }

    override fun showAccountDetails(account: Account) {
        selectedAccount = account
        selectedPayee = null
    }

    // Restores this screen and its child presenters from a saved state
    override fun showOnlineCallState(state: OpenOnlineCallState) {
        state.productCarouselState?.let { productCarouselPresenter.setCarouselState(it) }
        state.accountState?.let { accountSectionPresenter.showAccountSection(it) }
        selectedAccount = state.nominatedMyAccount
        selectedPayee = state.nominatedAnotherAccount
        fundingAccount = state.fundingAccountViewModelData
        state.amountLimitState?.let { amountLimit = it }
    }

    /**
     * A null state or one of another type is ignored.
     */
    override fun restoreState(savedInstanceState: BaseState?) {
        (savedInstanceState as? OpenOnlineCallState)?.let { showOnlineCallState(it) }
    }

    /**
     * Hides the terms dialog as a side effect whenever it reports pending changes.
     */
    override fun hasPendingChanges(): Boolean {
        val isLoading = isLoading()
        if (isLoading) genericPresenter.hideDialog()
        return isLoading
    }

    /**
     * Without a visible carousel and a selected product the screen closes instead.
     */
    private fun resumeFlow() {
        val selectedProduct = getSelectedProduct()

        if (isCarouselVisible() && selectedProduct != null) {
            scrollToStart()
            showProductAvailability(selectedProduct)
            view.showSpinner()
        } else {
            closeScreen()
        }
    }

    private fun showProductAvailability(product: ProductViewModel) {
        genericPresenter.showResult(product.allowedActions.isAvailable, product.unavailabilityMessage)
    }

    override fun dismissDialog() {
        view.showAccountAndPayee(selectedAccount, selectedPayee)
    }

    /**
     * The local copy lets the later branches smart-cast. Only ADD_FUND_NOW turns the accounts
     * spinner on.
     */
    private fun updateFundingLabel() {
        val fundingAccount = this.fundingAccount
        val showSpinner = when {
            // Also matches when no funding option has been chosen, so the branches below see a
            // non-null value.
            fundingAccount?.identifier == null -> {
                view.setFundingAccountSecondaryText()
                false
            }
            fundingAccount.identifier == FundingAccountOptions.ADD_FUND_NOW.identifier -> {
                view.setFundingAccountSecondaryText(fundingAccount.fundingAccount?.name)
                true
            }
            fundingAccount.identifier == FundingAccountOptions.ADD_FUND_LATER.identifier -> {
                view.setFundingAccountSecondaryText(textRes = fundingAccount.labelResID)
                false
            }
            else -> false
        }
        view.setAccountsLoading(showSpinner)
    }


    private fun updateAmountLabel() {
        // An amount of 0.0 shows the default text; 25.5 is shown through the shared currency
        // format.
        if (amountLimit.amount == 0.0) view.setFundingAmountSecondaryText()
        else view.setFundingAmountSecondaryText(AppUtils.createCurrencyFormat().format(amountLimit.amount))
    }

    private fun updatePayeeLabel() {
        // A nominated account's name wins. A payee with name "Savings" and number "12-34" gives
        // "Savings \n12-34", and an empty or null name gives just the number.
        val payeeOrNickname = when {
            selectedAccount != null -> selectedAccount?.name
            // let runs here even when accountName is null; isNullOrEmpty handles that case.
            selectedPayee?.accountNumber != null -> selectedPayee?.accountName.let {
                if (it.isNullOrEmpty()) {
                    selectedPayee?.accountNumber
                } else {
                    "$it \n" + selectedPayee?.accountNumber
                }
            }
            else -> null
        }
        view.setNominatedAccountSecondaryText(payeeOrNickname)
    }

    private fun updateContinueButton() {
        view.setContinueEnabled(canContinue())
    }

    /**
     * The continue button is updated last, after the payee, funding and amount labels.
     */
    private fun refreshViews() {
        updatePayeeLabel()
        updateFundingLabel()
        updateAmountLabel()
        updateContinueButton()
    }

    /**
     * Preselects the current fund-now account, if there is one, in the selector.
     */
    private fun createFundingAccountConfig() = AccountSelectorConfig(
            titleRes = R.string.kb_funding_account,
            noAccountsMessageRes = R.string.kb_sorry_you_have_no_funding_accounts,
            screenName = "Online Account Funding Account",
            purpose = AccountSelectorPurpose.FUND_ONLINE_CALL,
            selectedAccount = fundingAccount?.fundingAccount
    )

    /**
     * An inner class, so the handler can reach the presenter's delegates and view.
     */
    inner class ProductsResponseSubscriber {
        @Subscribe
        fun onGetProductsResponseEvent(listEvent: ProductListEvent) {
            // A false flag skips the product check and goes straight to clearMessage.
            var isInList = listEvent.flag

            if (isInList) {
                @Suppress("UNCHECKED_CAST")
                isInList = productCarouselPresenter.containsProducts(listEvent.value as ArrayList<ProductViewModel>? ?: ArrayList())

                val selectedProduct = getSelectedProduct()
                // Availability and the spinner are shown only when a product is selected, even
                // though the list was matched.
                if (selectedProduct != null) {
                    showProductAvailability(selectedProduct)
                    view.showSpinner()
                }
            }

            // Also reached when the flag was true but the carousel reported the products as
            // absent.
            if (!isInList) {
                view.clearMessage()
            }
        }
    }
}
