/*
 * Drives the replace-credit-card screen. It reads a ReplaceCreditCardBundle from the
 * SavedStateHandle, loads CMS details through the facade, and publishes every rendering change
 * through one MediatorLiveData that merges the CMS, product, postal-address and replace-card
 * sources. load clears the remembered selections and renders. refresh re-renders, fetching CMS
 * data only while none is held and otherwise replaying cached selections. Postal addresses arrive
 * through a sticky EventBus event after the view model registers itself, and it unregisters in
 * onCleared. Widgets report the chosen product, reason and terms flag through the listener
 * interfaces, and replaceCard submits the request and renders its result once.
 */
package replacecard.viewmodel

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import app.contract.ContactDetailsEvent
import cardmodels.ReplaceCreditCardDetailsResponse
import carddetails.CardDetailsView
import carddetails.ProductCarousel
import carddetails.ReplaceReasonSection
import carddetails.TermsAndConditionsFooter
import cards.replace.ReplaceCreditCardContract
import resource.Resource
import java.net.URL
import nz.co.sytevio.mobile.infrastructure.features.cards.data.MoreInformationUrlType
import nz.co.sytevio.mobile.infrastructure.features.cards.data.ReplaceReason
import nz.co.sytevio.mobile.infrastructure.utils.analytics.AnalyticsTracker
import nz.co.sytevio.mobile.ui.accounts.viewmodeldata.AllowedActionsViewModel
import nz.co.sytevio.mobile.ui.accounts.viewmodeldata.NamedUrlViewModel
import nz.co.sytevio.mobile.ui.accounts.viewmodeldata.ProductViewModel
import nz.co.sytevio.mobile.ui.cards.bundles.ReplaceCreditCardBundle
import nz.co.sytevio.mobile.ui.cards.data.ReplaceCreditCardViewStateData.OrderCardViewStateData
import nz.co.sytevio.mobile.ui.cards.data.ReplaceCreditCardViewStateData.ReplaceCardResponseViewStateData
import nz.co.sytevio.mobile.ui.cards.data.ReplaceCreditCardViewStateData.ReplaceReasonViewStateData
import nz.co.sytevio.mobile.ui.cards.data.ReplaceCreditCardViewStateData.TermsAndFinalActionViewStateData
import nz.co.sytevio.mobile.ui.openproduct.calravo.viewmodeldata.SelreMexViewModelData
import nz.co.sytevio.mobile.ui.settings.personaldetails.viewmodels.AddressViewModel
import openproduct.model.ReplaceCardResponse
import ui.cards.replace.ReplaceCreditCardViewModelData
import ui.settings.mapper.ContactDetailsMapper
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

/**
 * The four listener interfaces let the carousel, card details, reason section and terms footer
 * write user choices straight into this view model's fields.
 */
class ReplaceCreditCardViewModel(
    private val savedStateHandle: SavedStateHandle,
    private val analyticsTracker: AnalyticsTracker,
    private val eventBus: EventBus,
    private val replaceCreditCardFacade: ReplaceCreditCardContract
) : ViewModel(),
    ProductCarousel.ProductSelectListener,
    CardDetailsView.Listener,
    ReplaceReasonSection.ReplaceReasonListener,
    TermsAndConditionsFooter.TermsAcceptedListener {

    /**
     * Assigned in renderState only when CMS details are requested.
     */
    private lateinit var screenResponseData: MutableLiveData<Resource<ReplaceCreditCardDetailsResponse>>
    /**
     * Assigned from fetchPostalAddresses after CMS success, and later written by
     * onContactDetailsReceived.
     */
    private lateinit var postalAddressData: MutableLiveData<Resource<List<String>>>
    /**
     * Holds the first postal or overseas address from the last successful contact event.
     * renderState's cached branch replays it.
     */
    private var selectedAddress: AddressViewModel? = null

    // The address lines are delivered later through onContactDetailsReceived.
    private fun fetchPostalAddresses(facade: ReplaceCreditCardContract) =
        MutableLiveData<Resource<List<String>>>(Resource.Loading(null)).apply {
            // EventBus throws if the same subscriber registers twice, so later fetches reuse the
            // first registration.
            if (!eventBus.isRegistered(this@ReplaceCreditCardViewModel)) {
                eventBus.register(this@ReplaceCreditCardViewModel)
            }

            // The returned LiveData stays Loading until onContactDetailsReceived sets its value.
            facade.selectContact(null)
        }

    private var cardId: String? = null
    private var replaceReason: ReplaceReason? = null
    private var products: List<ProductViewModel>? = null
    private var selectedProduct: ProductViewModel? = null
    private var creditLimit: String? = null
    private var selreMex: SelreMexViewModelData? = null
    private var cmsData: ReplaceCreditCardDetailsResponse? = null

    /**
     * Nullable, but every assignment stores a Boolean, so the let in renderState always runs.
     */
    private var termsAccepted: Boolean? = false

    /**
     * The single stream the view observes. Its sources forward changes only while it has an active
     * observer.
     */
    private val screenState: MediatorLiveData<Resource<ReplaceCreditCardViewModelData>> =
        MediatorLiveData()

    fun getScreenState(): MediatorLiveData<Resource<ReplaceCreditCardViewModelData>> = screenState

    /**
     * Kept as a field so renderState can detach and reattach it, leaving at most one products
     * observer on screenState.
     */
    private val productsSource = MutableLiveData<Resource<List<ProductViewModel>?>>(
        Resource.Loading(null)
    )

    /**
     * Clears every cached selection, so the next renderState fetches CMS details whenever a bundle
     * is present.
     */
    private fun resetState() {
        cmsData = null
        selectedProduct = null
        products = null
        selreMex = null
        creditLimit = null
        selectedAddress = null
        cardId = null
        replaceReason = null
        termsAccepted = false
    }

    fun load() {
        resetState()
        renderState()
    }

    /**
     * With no CMS data and a bundle present, it fetches details and builds the screen when they
     * arrive. Otherwise it re-emits cached state. Example: load() with a bundle takes the fetch
     * branch, and a refresh() after success takes the cached one. With neither bundle nor CMS
     * data, it shows an initial state of nulls.
     */
    private fun renderState() {
        val bundle: ReplaceCreditCardBundle? =
            savedStateHandle.get(REPLACE_CREDIT_CARD_BUNDLE)
        if (cmsData == null && bundle != null) {
            // The facade's LiveData is merged into screenState below, so its Loading, Success,
            // Error and Failure states drive the whole screen.
            screenResponseData = replaceCreditCardFacade.getReplaceDetails(bundle.replaceDetailsCMSKey)
            screenResponseData
                .also {
                    screenState.addSource(it) { response ->
                        when (response) {
                            is Resource.Loading -> {
                                screenState.value = Resource.Loading(null)
                            }
                            is Resource.Success -> {
                                // Caches the CMS data plus the bundle's card design, name and
                                // limit, so later refreshes can replay them without fetching
                                // again.
                                cmsData = response.data
                                selreMex = SelreMexViewModelData(
                                    bundle.cardDesignResID,
                                    bundle.name
                                )
                                creditLimit = bundle.creditLimit
                                // replaceReason and termsAccepted hold their current values, which
                                // are null and false right after load.
                                showInitialState(
                                    screenState,
                                    cmsData,
                                    bundle,
                                    OrderCardViewStateData(
                                        cardDesignData = selreMex,
                                        creditLimitDisplay = creditLimit
                                    ),
                                    ReplaceReasonViewStateData(
                                        selectedReplaceReason = replaceReason
                                    ),
                                    TermsAndFinalActionViewStateData(
                                        termsAccepted
                                    )
                                )
                                // Must follow the cmsData assignment, because buildProducts
                                // returns null without it. productsSource already holds its value
                                // when attached, so the mediator delivers it at once.
                                loadProducts()
                                // Adding the same source again with a new observer throws, so
                                // removing it first keeps repeated CMS successes from failing.
                                screenState.removeSource(productsSource)
                                screenState.addSource(productsSource) { resource ->
                                    onProductsResponse(this@ReplaceCreditCardViewModel, resource)
                                }
                                // Each CMS success registers for the contact event and replaces
                                // postalAddressData with a fresh Loading source.
                                postalAddressData = fetchPostalAddresses(replaceCreditCardFacade)
                                screenState.addSource(
                                    postalAddressData
                                ) { resource ->
                                    onAddressesResponse(this@ReplaceCreditCardViewModel, resource)
                                }
                            }
                            is Resource.Error -> {
                                // The error text, if any, is passed on, whereas Failure carries
                                // none.
                                showErrorMessage(screenState, response.error?.message)
                            }
                            is Resource.Failure -> showFailure(screenState)
                        }
                    }
                }
        } else {
            showInitialState(
                screenState,
                cmsData,
                bundle,
                OrderCardViewStateData(
                    cardDesignData = selreMex,
                    creditLimitDisplay = creditLimit
                ),
                ReplaceReasonViewStateData(
                    selectedReplaceReason = replaceReason
                ),
                TermsAndFinalActionViewStateData(
                    termsAccepted
                )
            )
            // Each cached section is emitted as its own update. Every set replaces the screen
            // value, so the view must apply them as they arrive.
            products?.let { showProductCarousel(screenState, it) }
            selectedAddress?.let {
                // The split happens at the first newline only. A suburb of three lines yields its
                // first line, plus the other two kept together as one entry.
                showPostalAddress(screenState, it.suburb?.split("\n", limit = 2))
            }
            replaceReason?.let {
                showReplaceReason(screenState, it)
            }
            termsAccepted?.let {
                showTermsAndFinalAction(screenState, it)
            }
        }
    }

    /**
     * products is null when cmsData is null. Otherwise buildProducts returns one product, and
     * get(0) makes it the default selection.
     */
    private fun loadProducts() {
        products = buildProducts()

        selectedProduct = products?.get(0)
        productsSource.value = Resource.Success(products)
    }

    /**
     * Loading is ignored, and an Error replaces the whole screen with a failure.
     */
    private fun onProductsResponse(
        viewModel: ReplaceCreditCardViewModel,
        response: Resource<List<ProductViewModel>?>
    ) {
        when (response) {
            is Resource.Success -> {
                showProductCarousel(viewModel.screenState, response.data)
            }
            is Resource.Error -> {
                showFailure(viewModel.screenState)
            }
            else -> {
            }
        }
    }

    /**
     * Success data may be null when the contact event held no postal or overseas address.
     */
    private fun onAddressesResponse(
        viewModel: ReplaceCreditCardViewModel,
        response: Resource<List<String>>
    ) {
        when (response) {
            is Resource.Success -> {
                showPostalAddress(viewModel.screenState, response.data)
            }
            is Resource.Error -> {
                showFailure(viewModel.screenState)
            }
            else -> {
            }
        }
    }

    /**
     * Emits navigation only when a reason is chosen. false tells the caller nothing was emitted.
     */
    fun confirmReplaceReason(): Boolean {
        return if (replaceReason != null) {
            showNavigation(screenState, true)
            true
        } else {
            false
        }
    }

    /**
     * Sticky, so details posted before registration are delivered on register. Removing the event
     * at once stops a later registration from receiving the same details again.
     */
    @Subscribe(sticky = true)
    fun onContactDetailsReceived(event: ContactDetailsEvent) {
        eventBus.removeStickyEvent(event)

        // A false flag turns the pending address source into an error, which onAddressesResponse
        // renders as a failure.
        if (event.flag) {
            val contactDetailsViewModel = ContactDetailsMapper.buildContactDetailsViewModel(event.value)
            // Picks the first address isPostalAddress accepts, or null when none does, which
            // yields Success holding null.
            selectedAddress = contactDetailsViewModel
                .addressesList
                .firstOrNull { isPostalAddress(it) }

            postalAddressData.value = Resource.Success(
                selectedAddress?.suburb?.split(
                    "\n",
                    limit = 2
                )
            )
        } else {
            postalAddressData.value = Resource.Error(null)
        }
    }

    /**
     * An address counts as postal when its street field equals the literal Postal, or when it is
     * flagged overseas.
     */
    private fun isPostalAddress(address: AddressViewModel): Boolean {
        return address.street == "Postal" || address.isOverseas
    }

    /**
     * Undoes the registration made in fetchPostalAddresses, so the bus stops delivering to a
     * cleared view model.
     */
    override fun onCleared() {
        super.onCleared()
        eventBus.unregister(this)
    }

    /**
     * Only stored, with no re-render. It later decides the terms link and the analytics title.
     */
    override fun onProductSelected(product: ProductViewModel) {
        this.selectedProduct = product
    }

    override fun onReasonSelected(replaceReason: ReplaceReason) {
        this.replaceReason = replaceReason
        showReplaceReason(screenState, replaceReason)
    }

    /**
     * Does nothing while cmsData or its reasons list is null.
     */
    override fun onEditRequested() {
        cmsData?.replaceReasons?.let { reasons ->
            showReplaceReasons(screenState, reasons)
        }
    }

    override fun openMoreInformation() {
        // With no selected product, the terms view is still requested, with a null URL.
        val termsUrl: URL? = selectedProduct?.getFirstLink()?.url
        showTermsUrl(screenState, termsUrl)
    }

    override fun onTermsAcceptedChanged(accepted: Boolean) {
        this.termsAccepted = accepted
        showTermsAndFinalAction(screenState, accepted)
    }

    /**
     * Does nothing unless a reason has been chosen.
     */
    fun showReplaceConfirmation() {
        replaceReason?.let { showReplaceCardConfirmation(screenState, it) }
    }

    /**
     * Clears any earlier facade request first. It submits only when a reason is chosen and the
     * bundle's card identifier is non-empty; otherwise nothing is emitted.
     */
    fun replaceCard() {
        cancelReplaceRequest()
        val bundle = savedStateHandle.get<ReplaceCreditCardBundle>(REPLACE_CREDIT_CARD_BUNDLE)
        // A plain let passes a null identifier through, and isNullOrEmpty below covers both null
        // and empty.
        bundle?.cardIdentifier.let { cardId ->
            replaceReason?.let { reason ->
                if (!cardId.isNullOrEmpty()) {
                    val source = replaceCreditCardFacade.getReplaceCard(cardId, reason)
                    // Removed in onReplaceCardResult on the first Success or Error, so
                    // each request's result is rendered once.
                    screenState.addSource(source) { response ->
                        onReplaceCardResponse(this@ReplaceCreditCardViewModel, source, response)
                    }
                }
            }
        }
    }

    /**
     * Success and Error both end the request and render whatever data the response holds. Any
     * other state shows Loading over the whole screen.
     */
    private fun onReplaceCardResponse(
        viewModel: ReplaceCreditCardViewModel,
        replaceCardSource: MutableLiveData<Resource<ReplaceCardResponse>>,
        response: Resource<ReplaceCardResponse>
    ) {
        when (response) {
            is Resource.Success -> {
                onReplaceCardResult(
                    viewModel,
                    replaceCardSource,
                    response.data
                )
            }
            is Resource.Error -> {
                onReplaceCardResult(
                    viewModel,
                    replaceCardSource,
                    response.data
                )
            }
            else -> {
                viewModel.screenState.value = Resource.Loading(null)
            }
        }
    }

    /**
     * Removing the source first means later emissions from it are ignored. success and message may
     * be null, for example when an Error carries no data. Analytics fires only when success is
     * exactly true.
     */
    private fun onReplaceCardResult(
        viewModel: ReplaceCreditCardViewModel,
        replaceCardSource: MutableLiveData<Resource<ReplaceCardResponse>>,
        data: ReplaceCardResponse?
    ) {
        viewModel.screenState.removeSource(replaceCardSource)
        val replaceCardResponseState = listOf(
            ReplaceCardResponseViewStateData(
                success = data?.success,
                message = data?.message
            )
        )
        val viewModelData = ReplaceCreditCardViewModelData(
            updatedViewStateData = replaceCardResponseState
        )
        viewModel.screenState.value = Resource.Success(viewModelData)

        if (data?.success == true) {
            trackReplaceCard()
        }
    }

    private fun cancelReplaceRequest() {
        replaceCreditCardFacade.clear()
    }

    fun refresh() {
        renderState()
    }

    private fun trackReplaceCard() {
        analyticsTracker.send(
            CARDS_CATEGORY,
            REPLACE_CARD_ACTION,
            selectedProduct?.title
        )
    }

    /**
     * Returns null without CMS data. Otherwise it returns one product whose links are the CMS
     * more-information URLs, filtered by account type and numbered from zero, plus a final terms
     * link. Example: a retail bundle whose CMS lists three URLs, two of them RETAIL, gives links
     * with order 0 and 1, then terms at 2.
     */
    private fun buildProducts(): List<ProductViewModel>?{
        val bundle: ReplaceCreditCardBundle? =
            savedStateHandle.get(REPLACE_CREDIT_CARD_BUNDLE)

        return cmsData?.let {
            val namedUrls = it
                .tile
                .moreInformationUrls
                .filter { moreInformationUrl ->
                    when {
                        // Only an explicit false selects RETAIL. A true flag or a missing bundle
                        // selects BUSINESS.
                        bundle?.isBusinessAccount == false -> moreInformationUrl.type == MoreInformationUrlType.RETAIL
                        else -> moreInformationUrl.type == MoreInformationUrlType.BUSINESS
                    }
                }
                .mapIndexed { index, moreInformationUrl ->
                    NamedUrlViewModel(
                        displayOrder = index,
                        displayText = moreInformationUrl.title,
                        url = moreInformationUrl.url
                    )
                }
            // The terms link goes last, and its order equals the number of filtered links.
            val urls = namedUrls + NamedUrlViewModel(
                displayOrder = namedUrls.size,
                displayText = "TnC",
                url = it.termsAndConditionsUrl
            )

            listOf(
                ProductViewModel(
                    allowedActions = AllowedActionsViewModel(
                        customisedNameAllowed = false,
                        isAvailable = true,
                        jointApplication = false
                    ),
                    code = "",
                    description = "",
                    identifier = "",
                    links = urls,
                    title = bundle?.name.orEmpty(),
                    orderConfirmationMessage = null,
                    unavailabilityMessage = null,
                    termsAndConditionsAccepted = false,
                    analyticsLabel = ""
                )
            )
        }
    }

    companion object {
        /**
         * The key under which the bundle is read from the SavedStateHandle. Whoever opens the
         * screen must store it under this name.
         */
        const val REPLACE_CREDIT_CARD_BUNDLE = "_extra_replace_credit_card_bundle"
        const val CARDS_CATEGORY = "Cards"
        const val REPLACE_CARD_ACTION = "Replace Card"
    }
}
