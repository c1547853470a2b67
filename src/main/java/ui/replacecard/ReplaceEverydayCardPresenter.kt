/*
 * Runs a replace-card screen by passing carousel, terms, product-terms and order-card members on
 * to four child presenters through Kotlin `by` delegation, while keeping its own fields for
 * identifiers, products, name options, postal address, summary text and an in-progress flag. Data
 * arrives as EventBus events on the inner EventHandler. Each handler updates fields and then
 * re-renders through the view and the children. attachView must run before onResume, and
 * showCardBundle or restoreState must run before getState, because those set lateinit fields. A
 * confirmed dialog starts the replacement, and its result opens success or failure alerts whose
 * buttons carry event classes that EventHandler subscribes to.
 */
package ui.replacecard

import app.base2.BaseView
import app.accounts.views.AccountTransactionsContract
import app.cards.CardNameOptionsActions
import app.contactdetails.ContactDetailsHelper
import app.contract.ContactDetailsEvent
import app.contract.NamedFlagEvent
import app.contract.ProductListEvent
import app.openproduct.everydaycard.ReplaceEverydayCardResult
import app.openproduct.view2.OpenAccountRequestBuilder
import app.openproduct.view2.ProductCarouselView
import app.openproduct.view2.TermsView
import app.calravo.contracts.OrderCardNavigator
import app.calravo.contracts.ProductTermsContract
import app.replacecard.ReplaceCardAlertView
import app.replacecard.ReplaceCardFormView
import app.replacecard.ReplaceEverydayCardView
import cms2.CmsInteractor
import app.disposables.CompositeDisposable
import nz.co.sytevio.mobile.R
import nz.co.sytevio.mobile.infrastructure.utils.analytics.AnalyticsTracker
import nz.co.sytevio.mobile.infrastructure.utils.ui.impl.AlertButton
import nz.co.sytevio.mobile.ui.accounts.viewmodeldata.ProductViewModel
import nz.co.sytevio.mobile.ui.base.BaseState
import nz.co.sytevio.mobile.ui.cards.bundles.ReplaceEverydayCardBundle
import nz.co.sytevio.mobile.ui.cards.viewmodeldata.CardNameOptionsViewModelData
import nz.co.sytevio.mobile.ui.openproduct.common.states.ProductCarouselState
import nz.co.sytevio.mobile.ui.openproduct.landing.enums.RalroDex
import nz.co.sytevio.mobile.ui.openproduct.calravo.states.OrderCardState
import nz.co.sytevio.mobile.ui.openproduct.calravo.states.ProductTermsAndFinalActionState
import nz.co.sytevio.mobile.ui.openproduct.replaceeverydaycard.states.ReplaceEverydayCardState
import nz.co.sytevio.mobile.ui.openproduct.replaceeverydaycard.viewmodeldata.ReplaceEverydayCardViewModelData
import nz.co.sytevio.mobile.ui.others.states.AccountSelectorPurpose
import nz.co.sytevio.mobile.ui.settings.personaldetails.viewmodels.AddressViewModel
import resources.mapping.CardDesignMapper
import transactions.AlertDialogHelper as AlertAction
import transactions.AlertDialogHelper.AlertDialogClickAction
import cardorder.ProceedAfterCardOrderFailureEvent as CardOrderFailureEvent
import app.model.SetPinOnNewCardSuccessEvent as CardOrderSuccessEvent
import cardorder.ReplaceEverydayCardConfirmedEvent as SetCardPinEvent
import ui.settings.mapper.ContactDetailsMapper
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

/**
 * Presenter for the replace everyday card flow.
 *
 * Delegates product carousel, generic product, terms and order card behaviour to the child presenters
 * and coordinates the replacement request, its confirmation and the resulting alerts.
 *
 * @property analyticsTracker Tracks analytics events for card replacement actions
 * @property eventBus Delivers the events this presenter subscribes to
 */
class ReplaceEverydayCardPresenter(
        private val productCarouselPresenter: ProductCarouselView,
        private val genericPresenter: TermsView,
        private val productTermsAndFinalActionPresenter: ProductTermsContract,
        private val orderCardPresenter: OrderCardNavigator,
        private val openNewAccountInteractor: OpenAccountRequestBuilder,
        private val contactDetailsInteractor: ContactDetailsHelper,
        private val cardsInteractor: CardNameOptionsActions,
        private val replaceCardInteractor: ReplaceCardFormView,
        private val accountDetailsInteractor: AccountTransactionsContract,
        private val cmsInteractor: CmsInteractor,
        private val analyticsTracker: AnalyticsTracker,
        private val eventBus: EventBus,
        private val cardProductImagePolicy: CardDesignMapper) : ReplaceEverydayCardView, ProductCarouselView by productCarouselPresenter,
        TermsView by genericPresenter, ProductTermsContract by productTermsAndFinalActionPresenter,
        OrderCardNavigator by orderCardPresenter {

    /**
     * Read from the carousel state on every access, never cached. The cast fails if that state is
     * null or is not a ProductCarouselState.
     */
    private val selectedProduct: ProductViewModel?
        get() = (productCarouselPresenter.getState() as ProductCarouselState).selectedProduct

    /**
     * A fresh instance is made in each onResume and cleared in onStop, so onStop before the first
     * onResume finds it uninitialised.
     */
    private lateinit var disposables: CompositeDisposable
    /**
     * Set by attachView; showCardReplaced, the alerts and the event handlers all need it first.
     */
    private lateinit var view: ReplaceCardAlertView
    /**
     * Both identifiers are set only in showCardState, so getState throws until a bundle or saved
     * state has been shown.
     */
    private lateinit var productIdentifier: String
    private lateinit var prevCardIdentifier: String
    /**
     * Holds viewModelData.cardManagementId after a successful replacement. A non-empty value
     * switches the success button to the set-PIN event.
     */
    private var newCardPin: String? = null
    private var newCardId: String? = null
    /**
     * Null means products have not been received, and loadNextStep asks for them again. Once set,
     * it holds only entries whose identifier equals productIdentifier.
     */
    private var products: List<ProductViewModel>? = null
    /**
     * Null until a non-empty name list arrives; onNameOnCardClicked passes it on as is.
     */
    private var cardNameOptions: List<String>? = null
    private var postalAddress: AddressViewModel? = null
    private var addressSummary: String? = null
    /**
     * True from showLoading until a ReplaceEverydayCardResult arrives. It is kept in saved state
     * so hideLoading can act after a restore.
     */
    private var inProgress: Boolean = false
    /**
     * One instance is kept so that register and unregister in onResume and onStop always refer to
     * the same subscriber.
     */
    private val eventSubscriber = EventHandler()

    private val orderCardState: OrderCardState
        get() = orderCardPresenter.getState() as OrderCardState

    override fun getState(): BaseState {
        // Child states are read fresh from each child. The name list is copied with toMutableList,
        // so later changes to the field don't reach the saved state.
        val state = ReplaceEverydayCardState(
                productIdentifier,
                prevCardIdentifier,
                products,
                cardNameOptions?.toMutableList(),
                addressViewModel = postalAddress,
                replaceCardInfoText = addressSummary,
                replaceCardInProgress = inProgress,
                orderCardState = orderCardState,
                productCarouselState = productCarouselPresenter.getState() as ProductCarouselState?,
                productTermsAndFinalActionState = productTermsAndFinalActionPresenter.getState() as ProductTermsAndFinalActionState?
        )
        return state
    }

    /**
     * Fields are written before applyReplaceState, so child presenters restore after this
     * presenter's own data is in place.
     */
    override fun showCardState(state: ReplaceEverydayCardState) {
        products = state.productsList
        postalAddress = state.addressViewModel
        cardNameOptions = state.nameOptions
        productIdentifier = state.productIdentifier
        prevCardIdentifier = state.previousCardIdentifier
        addressSummary = state.replaceCardInfoText
        inProgress = state.replaceCardInProgress

        applyReplaceState(state)
    }

    // Every child presenter restores its own part, so the whole state goes through showCardState.
    override fun restoreState(savedInstanceState: BaseState?) =
        showCardState(savedInstanceState as ReplaceEverydayCardState)

    /**
     * Only the two identifiers and the order-card state come from the bundle. Every other field
     * takes the state's defaults, which showCardState then writes over the current values.
     */
    override fun showCardBundle(bundle: ReplaceEverydayCardBundle) {
        showCardState(createReplaceState(bundle))
    }

    /**
     * The Yes button carries ReplaceCardConfirmAction, which EventHandler turns into
     * startReplaceCard. Cancel carries no event class.
     */
    override fun showCardReplaced() {
        view.showAlertDialog(
                R.string.kb_replace_card_alert_title,
                R.string.kb_replace_card_alert_body,
                AlertAction.NO_ACTION,
                AlertButton(R.string.kb_yes,
                        AlertButton.Disposition.POSITIVE,
                        ReplaceCardConfirmAction::class.java
                ),
                AlertButton(R.string.kb_cancel_text,
                        AlertButton.Disposition.NEGATIVE))
    }

    /**
     * A new name can change whether the selected product is available, so the accept button is
     * recomputed after the child updates.
     */
    override fun showTitle(nameOnCard: String) {
        orderCardPresenter.showTitle(nameOnCard)
        refreshSelection()
    }

    fun storeCardDetails(viewModelData: ReplaceEverydayCardViewModelData) {
        newCardId = viewModelData.cardIdentifier
        newCardPin = viewModelData.cardManagementId
    }

    override fun isCardBlocked(): Boolean {
        if (isLoggedIn()) {
            genericPresenter.hideDialog()
            return true
        }
        return false
    }

    override fun onCreate() {}

    override fun onStop() {
        detachPresenters()
        eventBus.unregister(eventSubscriber)
        disposeSubscriptions()
    }

    override fun attachView(view: BaseView) {
        attachChildViews(view)
        this.view = view as ReplaceCardAlertView
    }

    override fun onResume() {
        disposables = CompositeDisposable()
        eventBus.register(eventSubscriber)

        resumePresenters()

        loadInitialData()
    }

    override fun selectProduct(product: ProductViewModel) {
        productCarouselPresenter.selectProduct(product)
        throw RuntimeException("Not supported. Always has a single product")
    }

    /**
     * Back re-runs loadNextStep, which re-requests the first piece of data still missing.
     */
    override fun onBackPressed() {
        loadNextStep()
    }

    override fun onNameOnCardClicked() {
        orderCardPresenter.showAccountList(cardNameOptions)
    }

    override fun onSelectAccountClicked() {
        orderCardPresenter.openAccountSelector(AccountSelectorPurpose.LINK_CARD, prevCardIdentifier)
    }

    override fun onSelectLinkedAccountClicked() {
        orderCardPresenter.returnAccountSelection(AccountSelectorPurpose.LINK_CARD, prevCardIdentifier)
    }

    /**
     * With no selection, a null identifier goes to isProductAvailable.
     */
    private fun refreshSelection() {
        val product = selectedProduct
        val isEnabled = isProductAvailable(product?.identifier)
        setAcceptEnabled(isEnabled)
    }

    /**
     * Products, names and address are left unset here, so after a bundle loadNextStep starts by
     * requesting products.
     */
    private fun createReplaceState(bundle: ReplaceEverydayCardBundle): ReplaceEverydayCardState {
        return ReplaceEverydayCardState(
                bundle.productIdentifier,
                bundle.cardIdentifier,
                orderCardState = createOrderCardState(bundle)
        )
    }

    private fun createOrderCardState(bundle: ReplaceEverydayCardBundle): OrderCardState {
        return OrderCardState(
                bundle.chqLinkedAccountModel,
                bundle.savLinkedAccountModel,
                bundle.selectedName
        )
    }

    private fun resumePresenters() {
        productCarouselPresenter.onResume()
        productTermsAndFinalActionPresenter.onResume()
        genericPresenter.onResume()
        orderCardPresenter.onResume()
    }

    /**
     * Runs on every resume. Either the product details are shown or the next missing data is
     * requested, and then the in-progress dismissal is applied if needed.
     */
    private fun loadInitialData() {
        showAddressOrFallback()

        refreshSelection()

        hideLoading()
    }

    private fun detachPresenters() {
        productCarouselPresenter.onStop()
        genericPresenter.onStop()
        orderCardPresenter.onStop()
    }

    private fun disposeSubscriptions() {
        disposables.clear()
        replaceCardInteractor.onSubmitSuccess()
    }

    private fun attachChildViews(view: BaseView) {
        productCarouselPresenter.attachView(view)
        genericPresenter.attachView(view)
        productTermsAndFinalActionPresenter.attachView(view)
        orderCardPresenter.attachView(view)
    }

    /**
     * genericPresenter gets no saved state. It is only re-created through onCreate.
     */
    private fun applyReplaceState(replaceState: ReplaceEverydayCardState) {
        orderCardPresenter.restoreState(replaceState.orderCardState)
        productCarouselPresenter.restoreState(replaceState.productCarouselState)
        productTermsAndFinalActionPresenter.restoreState(replaceState.productTermsAndFinalActionState)
        genericPresenter.onCreate()
    }

    /**
     * Exact string match. A null selectedName never matches, because the list holds non-null
     * strings.
     */
    private fun containsCardName(names: List<String>): Boolean {
        val cardState = orderCardState
        return names.any { it == cardState.selectedName }
    }

    private fun loadAccountAndCards() {
        accountDetailsInteractor.hideTransactions()
        cardsInteractor.onCardNameCancelled()
    }

    /**
     * The subscription is kept in disposables, so it must follow onResume and ends with onStop.
     */
    private fun subscribeToCardNames() {
        val subscription = cardsInteractor.observeCardNameOptions()
                .subscribe(this::onCardNamesReceived, this::onCardNamesError)

        disposables.add(subscription)
    }

    private fun onCardNamesReceived(namesViewModelData: CardNameOptionsViewModelData) {
        handleCardNameOptions(namesViewModelData)
    }

    private fun onCardNamesError(throwable: Throwable) {
        showEmptyState()
    }

    /**
     * Three outcomes: empty names show the empty state, non-empty names are handled, and null data
     * or a null name list (isEmpty is null) does nothing.
     */
    private fun handleCardNameOptions(cardNameOptionsViewModelData: CardNameOptionsViewModelData?) {
        val isEmpty = cardNameOptionsViewModelData?.names?.isEmpty()
        if (isEmpty == true) {
            showEmptyState()
        } else if (isEmpty == false) {
            handleCardNameLoaded(cardNameOptionsViewModelData!!)
        }
    }

    private fun showEmptyState() {
        view.clearMessage()
    }

    /**
     * The check may navigate back, but the names are still stored and the fee message is still
     * requested afterwards.
     */
    private fun handleCardNameLoaded(cardNameOptionsViewModelData: CardNameOptionsViewModelData) {
        checkCardNameOptions(cardNameOptionsViewModelData)

        cardNameOptions = cardNameOptionsViewModelData.names
        requestCancelFeeMessage()
    }

    /**
     * Example: options ["A SMITH", "ANNA SMITH"] with "ANN SMITH" selected finds no exact match,
     * so navigateBack runs.
     */
    private fun checkCardNameOptions(nameOptionsViewModelData: CardNameOptionsViewModelData) {
        if (!containsCardName(nameOptionsViewModelData.names!!)) {
            navigateBack()
        }
    }

    /**
     * Example: after a success whose cardManagementId is "" or null, the button is OK with
     * CardOrderSuccessEvent. Any non-empty value gives the set-PIN button with SetCardPinEvent.
     */
    private val alertButton: AlertButton
        get() {
            return if (newCardPin.isNullOrEmpty()) {
                AlertButton(R.string.kb_alert_dialog_ok_text,
                        AlertButton.Disposition.POSITIVE,
                        CardOrderSuccessEvent::class.java
                )
            } else AlertButton(R.string.kb_set_card_pin, AlertButton.Disposition.POSITIVE, SetCardPinEvent::class.java)

        }

    private val successAction: AlertDialogClickAction
        get() = AlertDialogClickAction(CardOrderSuccessEvent::class.java)

    private fun requestCancelFeeMessage() {
        cmsInteractor.invalidate("OrderReplacementCardCancelFeeMessage")
    }

    private fun handleContactDetailsResult(flag: Boolean) {
        if (flag) {
            subscribeToCardNames()
        } else {
            view.clearMessage()
        }
    }

    /**
     * Stores the filtered list, then calls contactDetailsInteractor.showMessage(null), the same
     * call loadNextStep uses when the address is missing.
     */
    private fun storeProducts(event: ProductListEvent) {
        products = filterProductsByIdentifier(event)
        contactDetailsInteractor.showMessage(null)
    }

    /**
     * Example: product identifiers [A, B, A] with productIdentifier A give a list of two. A null
     * event value gives null, so products stays missing.
     */
    private fun filterProductsByIdentifier(event: ProductListEvent): List<ProductViewModel>? {
        val filteredProducts = event.value?.let { products ->
            ArrayList<ProductViewModel>().also {
                products.forEach { product ->
                    if (product.identifier == productIdentifier) {
                        it.add(product)
                    }
                }
            }
        }

        return filteredProducts
    }

    /**
     * Only a successful event that carries a value is used. Any other response clears the view
     * message and leaves products as it was.
     */
    private fun handleProductsResponse(event: ProductListEvent) {
        if (event.flag && event.value != null) {
            storeProducts(event)
        } else {
            view.clearMessage()
        }
    }

    /**
     * If the flag is set but no postal address is found and products are known, the products are
     * marked unavailable and names are not loaded. In every other case the flag alone decides
     * whether names load.
     */
    private fun handleContactDetailsEvent(event: ContactDetailsEvent) {
        if (event.flag) {
            postalAddress = findPostalAddress(event)
            if (postalAddress == null && products != null) {
                handleNoPostalAddress(products!!)
                return
            }
        }

        handleContactDetailsResult(event.flag)
    }

    /**
     * The first matching address in list order wins.
     */
    private fun findPostalAddress(event: ContactDetailsEvent): AddressViewModel? {
        val contactDetails = ContactDetailsMapper
                .buildContactDetailsViewModel(event.value)
        return contactDetails.addressesList.firstOrNull { isPostalAddress(it) }
    }

    /**
     * An address counts when its street field is exactly "Postal" or when it reports isOverseas.
     */
    private fun isPostalAddress(address: AddressViewModel): Boolean {
        return address.street == "Postal" || address.isOverseas()
    }

    /**
     * The product objects are changed in place, so the selected product read afterwards also
     * reports unavailable. The ArrayList copy holds the same objects.
     */
    private fun handleNoPostalAddress(products: List<ProductViewModel>) {
        view.showSpinner()
        for (product in products) {
            product.allowedActions.isAvailable = false
        }
        containsProducts(ArrayList(products))
        val product = selectedProduct
        if (product != null) {
            showNoPostalAddress(product, R.string.kb_you_have_no_postal_address_please_update_from_settings)
            updateAccountActions(product)
        }
    }

    /**
     * The suburb comes from postalAddress, and the fee text is shown only if addressSummary has
     * arrived.
     */
    private fun showProductDetails(product: ProductViewModel, suburb: String) {
        view.showSpinner()
        bindProductAccount(product)
        view.showLink(suburb)
        showMessage(product.identifier)
        updateAccountActions(product)
        showCardFeeMessage()
    }

    private fun bindProductAccount(product: ProductViewModel) {
        showResult(product.allowedActions.isAvailable, product.unavailabilityMessage)
    }

    private fun showNoPostalAddress(product: ProductViewModel, resId: Int) {
        val enabled = product.allowedActions.isAvailable
        showFeedback(enabled, resId)
    }

    /**
     * addressSummary is copied to a local so the null check smart-casts.
     */
    private fun showCardFeeMessage() {
        val message = addressSummary
        if (message != null) {
            view.showMessage(message)
            view.dismissAlert()
        }
    }

    /**
     * An unavailable product calls showRetry and an available one calls finishFlow.
     */
    private fun updateAccountActions(product: ProductViewModel) {

        val isEnabled = product.allowedActions.isAvailable
        if (!isEnabled) {
            view.showRetry()
        } else if (isEnabled) {
            view.finishFlow()
        }
    }

    /**
     * A null message makes showFailureAlert use the generic error text.
     */
    private fun showReplaceError() {
        showFailureAlert(null)
        view.showSpinner()
    }

    /**
     * Opens the last entry of the selected product's links. An empty links list makes last()
     * throw.
     */
    override fun showError() {
        selectedProduct?.let {
            productTermsAndFinalActionPresenter.openWebPage(it.links.last().url, it.title)
        }
    }

    private fun startReplaceCard() {
        showLoading()

        requestReplaceCard()
    }

    /**
     * The flag is set before any request goes out, so a state saved mid-request records the
     * replacement as in progress.
     */
    private fun showLoading() {
        inProgress = true
        view.onDismiss4()
        loadAccountAndCards()
    }

    /**
     * The selected product, the selected name and the cheque account must all be present, or a
     * `!!` throws. The savings account may be null.
     */
    private fun requestReplaceCard() {
        val state = orderCardState
        val product = selectedProduct!!
        replaceCardInteractor.showCardDetails(
                prevCardIdentifier,
                state.selectedName!!,
                resolveProductIdentifier(product.identifier),
                state.chequeAccountLinked?.getIdentifier()!!,
                state.savingsAccountLinked?.getIdentifier(),
                null
        )
    }

    /**
     * Each of these four recovery steps calls view.onDismiss4 and then re-requests the one piece
     * loadNextStep found missing.
     */
    private fun showProductFailure() {
        openNewAccountInteractor.setProductIdentifier(RalroDex.EVERYDAY_CARDS.key)
        view.onDismiss4()
    }

    private fun showAddressFailure() {
        view.onDismiss4()
        contactDetailsInteractor.showMessage(null)
    }

    private fun showCardNameFailure() {
        view.onDismiss4()
        subscribeToCardNames()
    }

    private fun showOrderCardFee() {
        view.onDismiss4()
        requestCancelFeeMessage()
    }

    /**
     * All four must hold. Example: addressSummary of "" counts as missing, so the details are not
     * shown and loadNextStep runs instead.
     */
    private fun hasRequiredData(): Boolean {
        return postalAddress != null &&
                cardNameOptions != null &&
                isCarouselVisible() &&
                !addressSummary.isNullOrEmpty()
    }

    /**
     * The checks run in a fixed order and only the first gap is handled. Example: products set,
     * postalAddress null leads to showAddressFailure. When all three are present, only the fee
     * message is requested.
     */
    private fun loadNextStep() {
        if (products == null) {
            showProductFailure()
        } else if (postalAddress == null) {
            showAddressFailure()
        } else if (cardNameOptions == null) {
            showCardNameFailure()
        } else {
            showOrderCardFee()
        }
    }

    /**
     * The details need both the required data and a carousel selection. Otherwise the next missing
     * data is requested.
     */
    private fun showAddressOrFallback() {
        val product = selectedProduct

        if (hasRequiredData() && product != null) {
            scrollToStart()
            showProductDetails(product, postalAddress!!.suburb)
        } else {
            loadNextStep()
        }
    }

    /**
     * When the flag is false, the earlier summary is kept, but the display is still refreshed.
     */
    private fun handleAddressEvent(event: NamedFlagEvent) {
        if (event.flag) {
            addressSummary = event.text
        }

        refreshPostalAddress()
    }

    /**
     * Fields are copied to locals so the null checks smart-cast. The later `!!` needs a carousel
     * selection to exist.
     */
    private fun refreshPostalAddress() {
        val productList = products
        val postalAddress = postalAddress

        if (productList == null || postalAddress == null) {
            return
        }

        containsProducts(ArrayList(productList))
        val selectedProduct = selectedProduct!!

        showProductDetails(selectedProduct, postalAddress.suburb)
        refreshSelection()
    }

    /**
     * Throws if nothing is selected, because the product title is passed into the message.
     */
    private fun showSuccessAlert(titleResId: Int, action: AlertDialogClickAction, alertButton: AlertButton) {
        val product = selectedProduct
        view.showAlert(
                titleResId,
                R.string.kb_success_replace_card_alert_message,
                product!!.title,
                action,
                alertButton
        )
    }

    private fun hideLoading() {
        if (inProgress) {
            view.onDismiss4()
        }
    }

    /**
     * Card details are stored before the success alert, because alertButton reads newCardPin when
     * the alert is built.
     */
    private fun handleReplaceCardResult(viewModelData: ReplaceEverydayCardViewModelData?) {
        view.showSpinner()

        if (viewModelData?.cardReplaced == true) {
            storeCardDetails(viewModelData)
            handleNewCardSuccess(viewModelData)
        } else {
            showFailureAlert(viewModelData?.message)
        }
    }

    private fun clearReplaceFlag() {
        inProgress = false
    }

    private fun handleNewCardSuccess(viewModelData: ReplaceEverydayCardViewModelData) {
        trackReplaceCard()
        showOrderSuccess(viewModelData.message)
    }

    /**
     * Only null picks the standard message with the product title. An empty string still goes to
     * the dismissable alert.
     */
    private fun showOrderSuccess(alertMessage: String?) {
        val action = successAction
        val alertButton = alertButton

        if (alertMessage == null) {
            showSuccessAlert(
                    R.string.kb_alert_title_order_card_success,
                    action,
                    alertButton
            )
        } else {
            view.showDismissableAlert(
                    R.string.kb_alert_title_order_card_success,
                    alertMessage,
                    action,
                    alertButton
            )
        }
    }

    /**
     * Sends a null label when no product is selected.
     */
    private fun trackReplaceCard() {
        val product = selectedProduct
        analyticsTracker.send("Cards",
                "Replace Card",
                product?.title
        )
    }

    /**
     * The parameter is used as the alert message. Example: null or "" gives the generic error
     * text, and "Card limit reached" gives a dismissable alert with that text. Both use
     * CardOrderFailureEvent for the button and the dialog action.
     */
    private fun showFailureAlert(alertTitle: String?) {
        val alertDialog = AlertDialogClickAction(CardOrderFailureEvent::class.java)
        val alertButton = AlertButton(R.string.kb_alert_dialog_ok_text,
                AlertButton.Disposition.POSITIVE,
                CardOrderFailureEvent::class.java
        )

        if (alertTitle.isNullOrEmpty()) {
            showGenericError(R.string.kb_generic_error_message_title_text, alertButton, alertDialog)
        } else {
            showAlertWithMessage(R.string.kb_generic_error_message_title_text, alertTitle!!, alertButton, alertDialog)
        }
    }

    private fun showAlertWithMessage(titleResId: Int, message: String, alertButton: AlertButton, alertDialog: AlertDialogClickAction) {
        view.showDismissableAlert(titleResId, message, alertDialog, alertButton)
    }

    private fun showGenericError(titleResId: Int, alertButton: AlertButton, alertDialog: AlertDialogClickAction) {
        view.showAlertDialog(titleResId, R.string.kb_generic_error_message, alertDialog, alertButton)
    }

    /**
     * An empty marker type. Only its class reference is used, as the event type of the confirm
     * button.
     */
    class ReplaceCardConfirmAction

    /**
     * Inner, so handlers can read and write the presenter's fields. With no thread mode given,
     * EventBus calls them on the posting thread.
     */
    inner class EventHandler {

        @Subscribe
        fun onGetProductsResponseEvent(event: ProductListEvent) {
            handleProductsResponse(event)
        }

        /**
         * Because the event is sticky, EventBus delivers it when register runs. Removing it means
         * it is handled once and not delivered again on the next resume.
         */
        @Subscribe(sticky = true)
        fun onContactDetailsReceived(event: ContactDetailsEvent) {
            eventBus.removeStickyEvent(event)
            handleContactDetailsEvent(event)
        }

        @Subscribe
        fun onEvent(event: NamedFlagEvent) {
            handleAddressEvent(event)
        }

        @Subscribe
        fun onReplaceCardCompleted(event: ReplaceEverydayCardResult) {
            // The flag is cleared before branching, so both success and failure end the
            // in-progress state.
            clearReplaceFlag()

            if (event.flag && event.value != null) {
                handleReplaceCardResult(event.value)
            } else {
                showReplaceError()
            }
        }

        @Subscribe
        fun onReplaceEverydayCardConfirmed(event: ReplaceCardConfirmAction) {
            startReplaceCard()
        }

        @Subscribe
        fun onReplaceEverydayCardConfirmed(event: SetCardPinEvent) {
            // Both values come from storeCardDetails. If either is empty after a success, the
            // event does nothing.
            if (!newCardPin.isNullOrEmpty() && !newCardId.isNullOrEmpty()) {
                view.showDialog(newCardPin!!, newCardId!!)
            }
        }

        @Subscribe
        fun onSetPinOnNewCardSuccessEvent(event: CardOrderSuccessEvent) {
            // Nothing is shown until a replacement has succeeded and set newCardId.
            newCardId?.let { view.showSnackbar(it) }
        }

        @Subscribe
        fun proceedAfterCardOrderFailureEvent(event: CardOrderFailureEvent) {
            view.onStart()
        }
    }
}
