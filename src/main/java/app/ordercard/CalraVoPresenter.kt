/*
 * Runs the card-ordering screen by holding the product list, card names, postal address and an
 * order-in-progress flag, and passing most interface calls to four child presenters (carousel,
 * generic, terms and order card). onResume creates a new disposable set, registers an EventBus
 * subscriber, resumes the children and refreshes the screen; onStop undoes this. Data arrives as
 * bus events: a product list, then sticky contact details that give the postal address, then card
 * name options loaded reactively, after which the selected product is shown with the address.
 * Ordering moves from a confirm dialog, through an event, to a submit call and a completion event
 * that opens a success or error dialog. attachView must run before anything touches view, and
 * onResume before card names load, because both fields are lateinit.
 */
package app.ordercard

import app.accounts.views.AccountListView as AccountBespokeInteractor
import app.accounts.views.AccountTransactionsContract as AccountDetailsInteractor
import transactions.AlertDialogHelper
import app.base2.BaseView
import cardorder.ProceedAfterCardOrderFailureEvent
import cardorder.ReplaceEverydayCardConfirmedEvent
import app.model.SetPinOnNewCardSuccessEvent
import app.openproduct.everydaycard.CalraVoResult
import app.cards.CardNameOptionsActions as CardsInteractor
import app.contactdetails.ContactDetailsHelper as ContactDetailsInteractor
import app.contract.ContactDetailsEvent
import app.contract.ProductListEvent
import ui.settings.mapper.ContactDetailsMapper
import nz.co.sytevio.mobile.R
import nz.co.sytevio.mobile.infrastructure.data.model.accounts.Account
import nz.co.sytevio.mobile.infrastructure.utils.analytics.AnalyticsTracker
import nz.co.sytevio.mobile.infrastructure.utils.ui.impl.AlertButton
import nz.co.sytevio.mobile.ui.accounts.viewmodeldata.ProductViewModel
import nz.co.sytevio.mobile.ui.base.BaseState
import nz.co.sytevio.mobile.ui.cards.viewmodeldata.CardNameOptionsViewModelData
import nz.co.sytevio.mobile.ui.openproduct.common.states.ProductCarouselState
import nz.co.sytevio.mobile.ui.openproduct.landing.enums.RalroDex
import nz.co.sytevio.mobile.ui.openproduct.calravo.states.OrderCardState
import nz.co.sytevio.mobile.ui.openproduct.calravo.states.CalraVoState
import nz.co.sytevio.mobile.ui.openproduct.calravo.states.ProductTermsAndFinalActionState
import nz.co.sytevio.mobile.ui.openproduct.calravo.viewmodeldata.SelreMexViewModelData
import nz.co.sytevio.mobile.ui.openproduct.calravo.viewmodeldata.CalraVoViewModelData
import nz.co.sytevio.mobile.ui.others.states.AccountSelectorPurpose
import nz.co.sytevio.mobile.ui.settings.personaldetails.viewmodels.AddressViewModel
import app.openproduct.view2.TermsView as GenericPresenter
import app.openproduct.view2.OpenAccountRequestBuilder as OpenNewAccountInteractor
import app.openproduct.view2.ProductCarouselView as ProductCarouselPresenter
import app.calravo.contracts.CardDesignFlowContract
import app.calravo.contracts.OrderCardNavigator as OrderCardPresenter
import app.calravo.contracts.CalraVoContract
import app.calravo.contracts.ProductTermsView as CalraVoInteractor
import app.calravo.contracts.ProductTermsContract as ProductTermsAndFinalActionPresenter
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import java.net.URL

/**
 * Implements CalraVoContract and all four child interfaces, so a caller sees one presenter; most
 * overrides forward to the matching injected child, while the private methods hold the flow logic.
 */
class CalraVoPresenter(
    private val productCarouselPresenter: ProductCarouselPresenter,
    private val genericPresenter: GenericPresenter,
    private val productTermsAndFinalActionPresenter: ProductTermsAndFinalActionPresenter,
    private val orderCardPresenter: OrderCardPresenter,
    private val openNewAccountInteractor: OpenNewAccountInteractor,
    private val contactDetailsInteractor: ContactDetailsInteractor,
    private val cardsInteractor: CardsInteractor,
    private val calraVoInteractor: CalraVoInteractor,
    private val accountDetailsInteractor: AccountDetailsInteractor,
    private val accountBespokeInteractor: AccountBespokeInteractor,
    private val analyticsTracker: AnalyticsTracker,
    private val eventBus: EventBus
) : CalraVoContract,
    ProductCarouselPresenter,
    GenericPresenter,
    ProductTermsAndFinalActionPresenter,
    OrderCardPresenter {

    /**
     * Set only in attachView, by casting the BaseView; any use before that throws
     * UninitializedPropertyAccessException, and a view that is not a CardDesignFlowContract throws
     * ClassCastException.
     */
    private lateinit var view: CardDesignFlowContract
    /**
     * Replaced on every onResume and cleared in onStop, so subscriptions added while resumed are
     * released on stop.
     */
    private lateinit var disposables: io.reactivex.disposables.CompositeDisposable
    /**
     * Null means no product list has arrived yet; ensureAddressLoaded takes that case to
     * openEverydayCardSection.
     */
    private var products: List<ProductViewModel>? = null
    /**
     * Assigned only from a non-empty name list or from restored state; continueWithPostalAddress
     * needs it non-null before it shows the address.
     */
    private var cardNames: List<String>? = null
    /**
     * The first contact-details address whose street is "Postal" or which is overseas; while it is
     * null, products can be disabled and the address cannot be shown.
     */
    private var postalAddress: AddressViewModel? = null
    /**
     * True from beginOrderCard until a CalraVoResult event arrives, whether the order succeeded or
     * failed; it changes what canContinue and hideLoadingIfShown do.
     */
    private var orderInProgress: Boolean = false
    /**
     * This field and productName are filled by storeOrderDetails, from getCardIdentifier and
     * getCardManagementId, after a successful order; the success button and the replace and
     * set-PIN handlers read them.
     */
    private var productIdentifier: String? = null
    private var productName: String? = null
    /**
     * One instance, so the same object is registered in onResume and unregistered in onStop.
     */
    private val eventsSubscriber = EventsSubscriber()

    /**
     * Read again from the carousel child on every access, so it always reflects the current
     * selection; the cast fails if that child's state is not a ProductCarouselState.
     */
    private val selectedProduct: ProductViewModel?
        get() = (productCarouselPresenter.getState() as ProductCarouselState).selectedProduct

    private val orderCardState: OrderCardState
        get() = orderCardPresenter.getState() as OrderCardState

    override fun showSuccess() {
        ensureAddressLoaded()
    }

    /**
     * Needs a selected product, a selected name and a linked cheque account, and each !! throws
     * NullPointerException if one is missing; the savings account is optional. beginOrderCard runs
     * before the request, so orderInProgress is already true.
     */
    private fun submitOrderCard() {
        val orderCard = orderCardState
        val product = selectedProduct!!
        beginOrderCard()
        calraVoInteractor.showProductSummary(
            product.identifier,
            orderCard.selectedName!!,
            resolveProductIdentifier(product.identifier),
            orderCard.chequeAccountLinked?.getIdentifier()!!,
            orderCard.savingsAccountLinked?.getIdentifier(),
            null
        )
    }

    /**
     * Marks the order as running, updates the view, then cancels the other interactors' pending
     * work so it cannot interfere with the order.
     */
    private fun beginOrderCard() {
        orderInProgress = true
        view.onDismiss4()
        cancelPendingRequests()
    }

    /**
     * Called first in every completion event, so a failed order also releases the back handling in
     * canContinue.
     */
    private fun markOrderFinished() {
        orderInProgress = false
    }

    /**
     * storeOrderDetails must run before handleCardOrderSuccess, because createSuccessButton picks
     * its label and event from the productName stored there.
     */
    private fun handleOrderResult(viewModelData: CalraVoViewModelData) {
        view.showSpinner()
        if (viewModelData.isCardOrdered()) {
            storeOrderDetails(viewModelData)
            handleCardOrderSuccess(viewModelData)
        } else {
            showErrorDialog(viewModelData.getMessage())
        }
    }

    /**
     * A null message makes showErrorDialog use the generic title and message resources.
     */
    private fun onOrderFailed() {
        showErrorDialog(null)
        view.showSpinner()
    }

    private fun handleCardOrderSuccess(viewModelData: CalraVoViewModelData) {
        trackOrderCard()
        showOrderSuccessDialog(viewModelData.getMessage())
    }

    /**
     * The title is null when no product is selected; it is still sent as the event label.
     */
    private fun trackOrderCard() {
        val title = selectedProduct?.title
        analyticsTracker.send("Cards", "Order Card", title)
    }

    /**
     * Throws if no product is selected or it has no confirmation message. The Order button carries
     * CalraVoConfirmedEvent, which onCalraVoConfirmed handles by calling submitOrderCard; Cancel
     * carries no event.
     */
    override fun onConfirm() {
        val product = selectedProduct!!
        val message = product.orderConfirmationMessage!!
        view.showDismissableAlert(
            R.string.kb_order_new_card,
            message,
            AlertDialogHelper.DISMISS_NO_ACTION,
            AlertButton(R.string.kb_order_text, AlertButton.Disposition.POSITIVE, CalraVoConfirmedEvent::class.java),
            AlertButton(R.string.kb_cancel_text, AlertButton.Disposition.NEGATIVE)
        )
    }

    override fun onCreate() {
    }

    /**
     * A null state, or one that is not a CalraVoState, is ignored, and the current fields stay as
     * they are.
     */
    override fun restoreState(savedInstanceState: BaseState?) {
        (savedInstanceState as? CalraVoState)?.let { renderOrderState(it) }
    }

    /**
     * If flag is true and products are already loaded but no postal address is found, every
     * product is disabled and card names are not loaded. If products are still null, card names
     * load even without an address. If flag is false, the message is cleared.
     */
    private fun handleContactDetails(contactDetailsEvent: ContactDetailsEvent) {
        if (contactDetailsEvent.flag) {
            postalAddress = ContactDetailsMapper
                .buildContactDetailsViewModel(contactDetailsEvent.value)
                .addressesList
                .firstOrNull { it.street == "Postal" || it.isOverseas }

            val products = products
            if (postalAddress == null && products != null) {
                disableProducts(products)
                return
            }
        }

        if (contactDetailsEvent.flag) {
            loadCardNameOptions()
        } else {
            view.clearMessage()
        }
    }

    // Without a postal address no product can be ordered.
    private fun disableProducts(products: List<ProductViewModel>) {
        products.forEach {
            it.allowedActions.isAvailable = false
        }
        // Passes a copy of the list; the Boolean result is not used.
        containsProducts(ArrayList(products))
        view.showSpinner()
        // Availability feedback and the flow update happen only when a product is selected.
        val product = selectedProduct
        if (product != null) {
            showAvailability(product, R.string.kb_you_have_no_postal_address_please_update_from_settings)
            updateProductFlow(product)
        }
    }

    /**
     * On success the list is stored before contactDetailsInteractor is called, so later
     * contact-details handling can see the products. The cast to List<ProductViewModel> is
     * unchecked.
     */
    private fun handleProductsResponse(getProductsResponseEvent: ProductListEvent) {
        if (getProductsResponseEvent.flag && getProductsResponseEvent.value != null) {
            products = getProductsResponseEvent.value as List<ProductViewModel>
            contactDetailsInteractor.showMessage(null)
        } else {
            view.clearMessage()
        }
    }

    /**
     * Overwrites all four held fields with the saved values, then restores the child presenters
     * from the same state.
     */
    override fun renderOrderState(calraVoState: CalraVoState) {
        products = calraVoState.productsList
        postalAddress = calraVoState.addressViewModel
        cardNames = calraVoState.nameOptions
        orderInProgress = calraVoState.orderCardInProgress
        restoreChildStates(calraVoState)
    }

    /**
     * The order-card state is always passed on; carousel and terms states are restored only when
     * present. genericPresenter.onCreate runs last.
     */
    private fun restoreChildStates(calraVoState: CalraVoState) {
        orderCardPresenter.showOrderCardState(calraVoState.orderCardState)
        calraVoState.productCarouselState?.let { productCarouselPresenter.setCarouselState(it) }
        calraVoState.productTermsAndFinalActionState?.let { productTermsAndFinalActionPresenter.renderTermsState(it) }
        genericPresenter.onCreate()
    }

    override fun showCheckbox() {
        productTermsAndFinalActionPresenter.showCheckbox()
    }

    /**
     * Maps the loading callback to an order-card account selection for the selected product, whose
     * identifier may be null.
     */
    override fun showLoading() {
        orderCardPresenter.returnAccountSelection(AccountSelectorPurpose.ORDER_CARD_PRODUCT, selectedProduct?.identifier)
    }

    /**
     * Re-checks availability after the name changes, so the accept control follows the current
     * product.
     */
    override fun showTitle(nameOnCard: String) {
        orderCardPresenter.showTitle(nameOnCard)
        refreshProductSelection()
    }

    override fun hideProgress() {
        orderCardPresenter.hideProgress()
        productTermsAndFinalActionPresenter.showCheckbox()
        refreshProductSelection()
    }

    /**
     * Passes cardNames, which stays null until names have been loaded or restored.
     */
    override fun hideLoading() {
        orderCardPresenter.showAccountList(cardNames)
    }

    // Returns true when the back action was handled here.
    override fun canContinue(): Boolean {
        // While an order runs, back is consumed and the view shows the flow step. Otherwise, for
        // example with orderInProgress false and isLoggedIn false, it returns false so the caller
        // handles back.
        return if (orderInProgress) {
            view.showFlowStep()
            true
        } else {
            if (isLoggedIn()) {
                genericPresenter.hideDialog()
                true
            } else {
                false
            }
        }
    }

    override fun onAccountChosen(chqAccount: Account) {
        orderCardPresenter.onAccountChosen(chqAccount)
    }

    override fun isLoggedIn(): Boolean = orderCardPresenter.isLoggedIn()

    override fun isProductAvailable(productIdentifier: String?): Boolean {
        return orderCardPresenter.isProductAvailable(productIdentifier)
    }

    /**
     * Stops three children, unregisters the subscriber, then clears subscriptions;
     * disposeSubscriptions also calls calraVoInteractor.showTerms.
     */
    override fun onStop() {
        productCarouselPresenter.onStop()
        genericPresenter.onStop()
        orderCardPresenter.onStop()
        eventBus.unregister(eventsSubscriber)
        disposeSubscriptions()
    }

    /**
     * The carousel and terms states are cast as nullable, which matches the optional restore in
     * restoreChildStates.
     */
    override fun getState(): BaseState {
        // Positional arguments, so their order must follow CalraVoState's constructor.
        // renderOrderState reads the same fields back.
        return CalraVoState(
            products,
            cardNames,
            postalAddress,
            orderInProgress,
            orderCardPresenter.getState() as OrderCardState,
            productCarouselPresenter.getState() as ProductCarouselState?,
            productTermsAndFinalActionPresenter.getState() as ProductTermsAndFinalActionState?
        )
    }

    override fun navigateBack() {
        orderCardPresenter.navigateBack()
    }

    override fun showError(displayableAddress: String) {
        orderCardPresenter.showError(displayableAddress)
    }

    /**
     * Opens the last link of the selected product; an empty links list throws
     * NoSuchElementException, and with no selection nothing happens.
     */
    override fun showFailure() {
        selectedProduct?.let {
            productTermsAndFinalActionPresenter.openWebPage(it.links.last().url, it.title)
        }
    }

    override fun showAccountList(cardNames: List<String>?) {
        orderCardPresenter.showAccountList(cardNames)
    }

    override fun showMessage(productIdentifier: String?) {
        orderCardPresenter.showMessage(productIdentifier)
    }

    override fun selectAccount(savAccount: Account) {
        orderCardPresenter.selectAccount(savAccount)
    }

    /**
     * After the carousel selects the product, availability feedback, the flow update, the message
     * and the accept state are all refreshed for that product.
     */
    override fun selectProduct(product: ProductViewModel) {
        productCarouselPresenter.selectProduct(product)
        showAvailability(product)
        updateProductFlow(product)
        showMessage(product.identifier)
        hideProgress()
    }

    override fun openAccountSelector(purpose: AccountSelectorPurpose, preselectedAccount: String?) {
        orderCardPresenter.openAccountSelector(purpose, preselectedAccount)
    }

    override fun isCarouselVisible(): Boolean = productCarouselPresenter.isCarouselVisible()

    override fun showOrderCardState(orderCardState: OrderCardState) {
        orderCardPresenter.showOrderCardState(orderCardState)
    }

    override fun scrollToStart() {
        productCarouselPresenter.scrollToStart()
    }

    override fun containsProducts(productsList: ArrayList<ProductViewModel>): Boolean {
        return productCarouselPresenter.containsProducts(productsList)
    }

    override fun setAcceptEnabled(enabled: Boolean) {
        productTermsAndFinalActionPresenter.setAcceptEnabled(enabled)
    }

    override fun returnAccountSelection(purpose: AccountSelectorPurpose, identifier: String?) {
        orderCardPresenter.returnAccountSelection(purpose, identifier)
    }

    /**
     * Cancelling reopens the account selector for ORDER_CARD_PRODUCT, preselecting the current
     * product identifier.
     */
    override fun onCancel() {
        orderCardPresenter.openAccountSelector(AccountSelectorPurpose.ORDER_CARD_PRODUCT, selectedProduct?.identifier)
    }

    override fun showCardDesign(cardDesignData: SelreMexViewModelData) {
        orderCardPresenter.showCardDesign(cardDesignData)
    }

    override fun setCarouselState(state: ProductCarouselState) {
        productCarouselPresenter.setCarouselState(state)
    }

    override fun renderTermsState(state: ProductTermsAndFinalActionState) {
        productTermsAndFinalActionPresenter.renderTermsState(state)
    }

    override fun setLoadingVisible(isVisible: Boolean) {
        productTermsAndFinalActionPresenter.setLoadingVisible(isVisible)
    }

    /**
     * Every child gets the same view. The field is assigned last, so a failed cast happens after
     * the children are already attached.
     */
    override fun attachView(view: BaseView) {
        productCarouselPresenter.attachView(view)
        genericPresenter.attachView(view)
        productTermsAndFinalActionPresenter.attachView(view)
        orderCardPresenter.attachView(view)
        this.view = view as CardDesignFlowContract
    }

    override fun openWebPage(termsUrl: URL, title: String?) {
        productTermsAndFinalActionPresenter.openWebPage(termsUrl, title)
    }

    override fun showFeedback(shouldEnable: Boolean, messageResId: Int) {
        genericPresenter.showFeedback(shouldEnable, messageResId)
    }

    override fun showResult(shouldEnable: Boolean, message: String?) {
        genericPresenter.showResult(shouldEnable, message)
    }

    override fun showProgress() {
        orderCardPresenter.showProgress()
    }

    override fun hideDialog() {
        genericPresenter.hideDialog()
    }

    override fun resolveProductIdentifier(selectedProductIdentifier: String?): String? =
        orderCardPresenter.resolveProductIdentifier(selectedProductIdentifier)

    /**
     * Public, and called only after a successful order in this class.
     */
    fun storeOrderDetails(viewModelData: CalraVoViewModelData) {
        productIdentifier = viewModelData.getCardIdentifier()
        productName = viewModelData.getCardManagementId()
    }

    /**
     * disposables is created before the subscriber is registered, because a sticky contact-details
     * event delivered on registration can lead to loadCardNameOptions adding to it.
     */
    override fun onResume() {
        disposables = io.reactivex.disposables.CompositeDisposable()
        eventBus.register(eventsSubscriber)
        resumePresenters()
        refreshState()
    }

    /**
     * clear disposes the current subscriptions but leaves the container usable; onResume still
     * replaces it.
     */
    private fun disposeSubscriptions() {
        disposables.clear()
        calraVoInteractor.showTerms()
    }

    /**
     * Calls hideTransactions, onCardNameCancelled and clear on three interactors; beginOrderCard
     * calls it before the order request is sent.
     */
    private fun cancelPendingRequests() {
        accountDetailsInteractor.hideTransactions()
        cardsInteractor.onCardNameCancelled()
        accountBespokeInteractor.clear()
    }

    /**
     * There are three cases: no products, which opens the everyday-cards section; products but no
     * address, which asks contactDetailsInteractor; or both present, which loads card names.
     */
    private fun ensureAddressLoaded() {
        if (products == null) {
            openEverydayCardSection()
        } else {
            if (postalAddress == null) {
                view.onDismiss4()
                contactDetailsInteractor.showMessage(null)
            } else {
                view.onDismiss4()
                loadCardNameOptions()
            }
        }
    }

    private fun openEverydayCardSection() {
        openNewAccountInteractor.setProductIdentifier(RalroDex.EVERYDAY_CARDS.key)
        view.onDismiss4()
    }

    /**
     * Success and error both stay inside this presenter; any stream error ends in
     * showCardNameOptionsError.
     */
    private fun loadCardNameOptions() {
        disposables.add(
            cardsInteractor.observeCardNameOptions().subscribe(
                { cardNameOptions -> handleCardNameOptions(cardNameOptions) },
                { showCardNameOptionsError() }
            )
        )
    }

    /**
     * An empty list is an error. A non-empty list is stored and the products are shown again. A
     * null result or null names does nothing, so the screen stays as it was.
     */
    private fun handleCardNameOptions(cardNameOptions: CardNameOptionsViewModelData?) {
        if (cardNameOptions?.names?.isEmpty() == true) {
            showCardNameOptionsError()
        } else if (cardNameOptions?.names?.isNotEmpty() == true) {
            cardNames = cardNameOptions?.names
            reloadProductsWithAddress()
        }
    }

    private fun showCardNameOptionsError() {
        view.clearMessage()
    }

    /**
     * Needs a selected product once products and address exist; otherwise the !! throws.
     */
    private fun reloadProductsWithAddress() {
        val products = products
        val postalAddress = postalAddress
        if (products != null && postalAddress != null) {
            containsProducts(ArrayList(products))
            val product = selectedProduct!!
            displayPostalAddress(product, postalAddress)
        }
    }

    /**
     * The accept state is refreshed first, then the address is shown or loading starts, then the
     * view is updated if an order is in progress.
     */
    private fun refreshState() {
        refreshProductSelection()
        continueWithPostalAddress()
        hideLoadingIfShown()
    }

    /**
     * With no selection, null is passed to isProductAvailable, and the order-card child decides
     * the result.
     */
    private fun refreshProductSelection() {
        setAcceptEnabled(isProductAvailable(selectedProduct?.identifier))
    }

    /**
     * The address is shown only if the address, card names, a visible carousel and a selected
     * product are all present; any one missing falls back to ensureAddressLoaded.
     */
    private fun continueWithPostalAddress() {
        val product = selectedProduct
        if (postalAddress != null && cardNames != null && isCarouselVisible() && product != null) {
            scrollToStart()
            displayPostalAddress(product, postalAddress!!)
        } else {
            ensureAddressLoaded()
        }
    }

    private fun hideLoadingIfShown() {
        if (orderInProgress) {
            view.onDismiss4()
        }
    }

    private fun resumePresenters() {
        productCarouselPresenter.onResume()
        productTermsAndFinalActionPresenter.onResume()
        genericPresenter.onResume()
        orderCardPresenter.onResume()
    }

    /**
     * The feedback text comes from the product's own unavailability message.
     */
    private fun showAvailability(product: ProductViewModel) {
        showResult(product.allowedActions.isAvailable, product.unavailabilityMessage)
    }

    /**
     * The feedback text is a string resource chosen by the caller, such as the
     * missing-postal-address message.
     */
    private fun showAvailability(product: ProductViewModel, messageResId: Int) {
        genericPresenter.showFeedback(product.allowedActions.isAvailable, messageResId)
    }

    /**
     * An unavailable product makes the view show retry; an available one makes it finish the flow.
     */
    private fun updateProductFlow(product: ProductViewModel) {
        val isAllowed = product.allowedActions.isAvailable
        if (!isAllowed) {
            view.showRetry()
        } else if (isAllowed) {
            view.finishFlow()
        }
    }

    /**
     * Shows the suburb of the address, not the full address.
     */
    private fun displayPostalAddress(product: ProductViewModel, postalAddress: AddressViewModel) {
        showAvailability(product)
        view.showSpinner()
        updateProductFlow(product)
        view.showLink(postalAddress.suburb)
        showMessage(product.identifier)
    }

    private fun createSuccessDialogAction(): AlertDialogHelper.AlertDialogClickAction {
        return AlertDialogHelper.AlertDialogClickAction(SetPinOnNewCardSuccessEvent::class.java)
    }

    /**
     * A null message becomes an empty string for the alert body.
     */
    private fun showOrderSuccessDialog(message: String?) {
        val successButton = createSuccessButton()
        val action = createSuccessDialogAction()
        view.showDismissableAlert(R.string.kb_alert_title_order_card_success, message.orEmpty(), action, successButton)
    }

    /**
     * An empty productName gives an OK button with SetPinOnNewCardSuccessEvent; any stored name
     * gives a set-PIN button with ReplaceEverydayCardConfirmedEvent, which
     * onReplaceEverydayCardConfirmed handles.
     */
    private fun createSuccessButton(): AlertButton {
        return if (productName.isNullOrEmpty()) {
            AlertButton(R.string.kb_alert_dialog_ok_text, AlertButton.Disposition.POSITIVE, SetPinOnNewCardSuccessEvent::class.java)
        } else {
            AlertButton(R.string.kb_set_card_pin, AlertButton.Disposition.POSITIVE, ReplaceEverydayCardConfirmedEvent::class.java)
        }
    }

    /**
     * Both dialog variants carry ProceedAfterCardOrderFailureEvent, so closing either one reaches
     * proceedAfterCardOrderFailureEvent.
     */
    private fun showErrorDialog(message: String?) {
        val action = AlertDialogHelper.AlertDialogClickAction(ProceedAfterCardOrderFailureEvent::class.java)
        val okButton = AlertButton(R.string.kb_alert_dialog_ok_text, AlertButton.Disposition.POSITIVE, ProceedAfterCardOrderFailureEvent::class.java)

        if (message.isNullOrEmpty()) {
            view.showAlertDialog(R.string.kb_generic_error_message_title_text, R.string.kb_generic_error_message, action, okButton)
        } else {
            view.showDismissableAlert(R.string.kb_generic_error_message_title_text, message, action, okButton)
        }
    }

    /**
     * An empty marker type; only its class matters, because the Order button and
     * onCalraVoConfirmed are matched by type.
     */
    class CalraVoConfirmedEvent

    /**
     * An inner class, so its handlers reach the presenter's state. It receives events only between
     * onResume and onStop.
     */
    inner class EventsSubscriber {

        /**
         * Removing the sticky event before handling it stops it from being delivered again at the
         * next registration.
         */
        @Subscribe(sticky = true)
        fun onContactDetailsReceived(event: ContactDetailsEvent) {
            eventBus.removeStickyEvent(event)
            handleContactDetails(event)
        }

        /**
         * The flag is cleared before branching. A false flag or null value counts as failure.
         */
        @Subscribe
        fun onOrderCardOrderCompleted(event: CalraVoResult) {
            markOrderFinished()
            if (event.flag && event.value != null) {
                handleOrderResult(event.value as CalraVoViewModelData)
            } else {
                onOrderFailed()
            }
        }

        /**
         * Opens the dialog only when both stored values are non-empty.
         */
        @Subscribe
        fun onReplaceEverydayCardConfirmed(event: ReplaceEverydayCardConfirmedEvent) {
            if (!productName.isNullOrEmpty() && !productIdentifier.isNullOrEmpty()) {
                view.showDialog(productName!!, productIdentifier!!)
            }
        }

        @Subscribe
        fun onGetProductsResponseEvent(event: ProductListEvent) {
            handleProductsResponse(event)
        }

        @Subscribe
        fun onCalraVoConfirmed(event: CalraVoConfirmedEvent) {
            submitOrderCard()
        }

        /**
         * Does nothing when no card identifier was stored.
         */
        @Subscribe
        fun onSetPinOnNewCardSuccessEvent(event: SetPinOnNewCardSuccessEvent) {
            productIdentifier?.let { view.showSnackbar(it) }
        }

        /**
         * After an order failure, the view is asked to start again.
         */
        @Subscribe
        fun proceedAfterCardOrderFailureEvent(event: ProceedAfterCardOrderFailureEvent) {
            view.onStart()
        }
    }
}
