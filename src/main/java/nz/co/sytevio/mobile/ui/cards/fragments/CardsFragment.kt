/*
 * Shows the user's cards and sends card-related navigation on to other screens. The view model is
 * built from the injected factory in onCreate, fed the restored CardsState and tied to the
 * fragment lifecycle. It then pushes results through LiveData streams, which this fragment turns
 * into one of four visibility states, adapter rows or navigation. Results from other screens
 * arrive as saved-state values watched once the view exists, and requests from elsewhere arrive as
 * sticky event bus events. Each is cleared once handled so it acts only once.
 */
package nz.co.sytevio.mobile.ui.cards.fragments

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import app.base2.BaseView
import app.base2.InstructionRow
import app.base2.TrackedBaseFragment
import app.cards.CardManagerSelectionListener
import app.cards.CardsView
import app.cards.navigation.CardDirections
import app.device.ExternalNavigator
import app.extensions.navigateToUrls
import app.model.BackPressHandler
import app.model.CardPinArgs
import app.model.IdentifierList
import app.analytics3.AnalyticsEvent2.AccountDetailsEvent
import app.analytics3.AnalyticsEvent2.BelriViaEvent as BelriViaDetailsEvent
import app.support.DividerItemDecoration
import app.support.StateBundleHelper
import app.support.setVisibleAnimated
import app.ui.extensions.addDividerIfEnabled
import app.ui.extensions.getSavedStateValue
import app.ui.extensions.setSavedStateValue
import androidx.navigation.fragment.NavHostFragment
import com.google.android.material.bottomnavigation.BottomNavigationView
import javax.inject.Inject
import org.greenrobot.eventbus.Subscribe
import nz.co.sytevio.mobile.R
import app.ui.binding.CardsListBinding
import nz.co.sytevio.mobile.infrastructure.utils.analytics.AnalyticsTracker
import nz.co.sytevio.mobile.ui.AuthenticatedActivity
import nz.co.sytevio.mobile.ui.viewBinding
import nz.co.sytevio.mobile.ui.cards.adapters.CardsAdapter
import nz.co.sytevio.mobile.ui.cards.bundles.CardDetailsBundle
import nz.co.sytevio.mobile.ui.cards.states.CardsState
import nz.co.sytevio.mobile.ui.cards.viewmodels.CardsViewModel

class CardsFragment :
    TrackedBaseFragment(),
    BaseView,
    CardManagerSelectionListener,
    BackPressHandler {

    @Inject
    lateinit var viewModelFactory: CardsViewModel.CardsViewModelFactory

    @Inject
    lateinit var externalUrlHandler: ExternalNavigator

    @Inject
    lateinit var analyticsTracker: AnalyticsTracker

    private val binding: CardsListBinding by viewBinding(CardsListBinding::bind)

    /**
     * Created on first access, which happens in onCreate, so viewModelFactory must already be
     * injected by then. It is exposed as the CardsView interface, so only that interface's members
     * are used here.
     */
    private val viewModel: CardsView by lazy {
        ViewModelProvider(this, viewModelFactory).get(CardsViewModel::class.java)
    }

    /**
     * Assigned in onActivityCreated, which runs before onResume, so the read in onResume finds it
     * set.
     */
    private lateinit var bottomNavigationView: BottomNavigationView

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Looked up in the hosting activity's layout rather than this fragment's view, because the
        // bottom bar belongs to the activity.
        bottomNavigationView = requireActivity().findViewById(R.id.bottom_nav)
        bottomNavigationView.visibility = View.VISIBLE
    }

    private fun setupRecyclerView() {
        binding.cardsRecyclerView.apply {
            layoutManager = LinearLayoutManager(context)
            addDividerIfEnabled()
            addItemDecoration(DividerItemDecoration(context))
            adapter = cardsAdapter
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        getScreenInjector().injectCards(this)
        super.onCreate(savedInstanceState)
        // Falls back to a fresh CardsState when there is no saved bundle or the stored object is
        // not a CardsState. A first launch gives null here, so the view model renders the default
        // state.
        val state = savedInstanceState
            ?.let { StateBundleHelper.getState(savedInstanceState) }
            ?.let { it as? CardsState } ?: CardsState()

        viewModel.renderCards(state)
        observeViewModel()
    }

    override fun onResume() {
        super.onResume()
        // Shown again on every resume, not only once in onActivityCreated.
        bottomNavigationView.visibility = View.VISIBLE
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View { // Defines the xml file for the fragment
        return inflater.inflate(R.layout.fragment_cards, container, false)
    }

    // This event is triggered soon after onCreateView().
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The retry button sits inside the connection-error panel, so it can only be tapped while
        // showConnectionError has that panel visible.
        binding.connectionError.retryButton.setOnClickListener {
            viewModel.onCardsRetry()
        }

        setupRecyclerView()
        // Runs here and not in onCreate because these observers use viewLifecycleOwner, which
        // exists only once the view has been created.
        observeLiveData()
    }

    private fun observeLiveData() {
        // when overseas tax details have been completed
        getSavedStateValue<Boolean>(BelriViaDetailsEvent.BelriViaDetailsCompletedEvent)
            ?.observe(viewLifecycleOwner) { completed ->
                if (completed == true) {
                    // Cleared before acting. LiveData hands its latest value to each new observer,
                    // so a recreated view would otherwise call onAddCard again.
                    setSavedStateValue(BelriViaDetailsEvent.BelriViaDetailsCompletedEvent, null)
                    viewModel.onAddCard()
                }
            }

        // when user orders a card
        getSavedStateValue<ArrayList<String>>(AccountDetailsEvent.EverydayCardOrderedEvent)
            ?.observe(viewLifecycleOwner) { creds ->
                creds?.let {
                    // The sticky event outlives this call. After the tab switch it is picked up by
                    // onEvent(IdentifierList) below, which removes it and opens the PIN screen.
                    eventBus.postSticky(IdentifierList(it))
                    (activity as AuthenticatedActivity).selectBottomTab(R.id.cards)
                    setSavedStateValue(AccountDetailsEvent.EverydayCardOrderedEvent, null)
                }
            }

        // when to navigate to the card details screen
        getSavedStateValue<String>(AccountDetailsEvent.CardDetailDisplayEvent)
            ?.observe(viewLifecycleOwner) { cardIdentifier ->
                cardIdentifier?.let {
                    // Opens the details screen without the PIN step, then clears the value so a
                    // recreated view does not navigate a second time.
                    navigateToCard(it, showPinScreen = false)
                    setSavedStateValue(AccountDetailsEvent.CardDetailDisplayEvent, null)
                }
            }
    }

    private fun navigateToCard(cardIdentifier: String, showPinScreen: Boolean) {
        NavHostFragment.findNavController(this)
            .navigate(CardDirections.cardListItemClick(cardIdentifier, showPinScreen))
    }

    private fun observeViewModel() {
        // Registers the view model for this fragment's lifecycle callbacks. The streams below use
        // the fragment itself as owner, so they stay observed from onCreate until the fragment is
        // destroyed, not just while the view exists.
        lifecycle.addObserver(viewModel)
        viewModel.run {
            // The view model sends loading on observeEmptyState, errors on observeCardsLoading, the
            // order-card request on observeCardsError and the empty list on observeOrderCardEnabled.
            observeEmptyState().observe(this@CardsFragment, ::showCardsLoading)
            observeCardsLoading().observe(this@CardsFragment, ::showConnectionError)
            // An emission on the cards-error stream leads to navigation through calraVoClick in
            // navigateToCardsList.
            observeCardsError().observe(this@CardsFragment, ::onCardsListRequested)
            observeAddCardEnabled().observe(this@CardsFragment, ::showCardsList)
            observeCardList().observe(this@CardsFragment, ::onCardListUpdated)
            observeCardDetailsBundle().observe(this@CardsFragment, ::onCardDetailsUpdated)
            observeOrderCardEnabled().observe(this@CardsFragment, ::showEmptyState)
            observeCardPair().observe(this@CardsFragment, ::handleApplyResult)
        }
    }

    private fun navigateToCardsList() {
        NavHostFragment.findNavController(this)
            .navigate(CardDirections.calraVoClick())
    }

    private fun handleApplyResult(applyResult: Pair<String, ArrayList<String>?>?) {
        applyResult?.let {
            // Navigation needs both an attached activity and a non-null second list; if either is
            // missing, the pair's first string goes to showError. A null pair does nothing.
            if (activity != null && applyResult.second != null) {
                navigateToUrls(applyResult)
                analyticsTracker.send("Cards", "Apply for Credit Card")
            } else {
                showError(applyResult.first)
            }
        }
    }

    /**
     * The four show functions each leave exactly one of the error panel, empty text, progress
     * indicator or list visible. For example, showEmptyState shows only noCardsText.
     */
    private fun showEmptyState(unit: Unit?) {
        with(binding) {
            connectionError.root.setVisibleAnimated(false)
            noCardsText.setVisibleAnimated(true)
            progressIndicator.setVisibleAnimated(false)
            cardsRecyclerView.setVisibleAnimated(false)
        }
    }

    private fun showCardsLoading(unit: Unit?) {
        with(binding) {
            connectionError.root.setVisibleAnimated(false)
            noCardsText.setVisibleAnimated(false)
            progressIndicator.setVisibleAnimated(true)
            cardsRecyclerView.setVisibleAnimated(false)
        }
    }

    private fun showConnectionError(unit: Unit?) {
        with(binding) {
            connectionError.root.setVisibleAnimated(true)
            noCardsText.setVisibleAnimated(false)
            progressIndicator.setVisibleAnimated(false)
            cardsRecyclerView.setVisibleAnimated(false)
        }
    }

    private fun showCardsList(unit: Unit?) {
        with(binding) {
            connectionError.root.setVisibleAnimated(false)
            noCardsText.setVisibleAnimated(false)
            progressIndicator.setVisibleAnimated(false)
            cardsRecyclerView.setVisibleAnimated(true)
        }
    }

    private fun onCardListUpdated(cards: List<InstructionRow>?) {
        cards?.let { setCards(it) }
    }

    private fun onCardDetailsUpdated(bundle: CardDetailsBundle?) {
        bundle?.let { openCardDetails(bundle) }
    }

    private fun onCardsListRequested(unit: Unit?) {
        navigateToCardsList()
    }

    private fun openCardDetails(cardDetails: CardDetailsBundle) {
        navigateToCard(cardDetails.cardIdentifier, showPinScreen = false)
    }

    private fun showError(message: String) {
        externalUrlHandler.openUrl(message)
    }

    /**
     * Replaces the adapter's whole row list. Null lists are already filtered out in
     * onCardListUpdated.
     */
    private fun setCards(cards: List<InstructionRow>) {
        cardsAdapter.viewModelListData = cards
    }

    /**
     * Called by cardsAdapter, which was given this fragment as its listener. The tapped row goes
     * to the view model, which may answer through observeCardDetailsBundle.
     */
    override fun onCardManagerSelected(viewModelData: InstructionRow) {
        viewModel.onCardSelected(viewModelData)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Saves the view model's current state so that onCreate can restore it through
        // StateBundleHelper.getState after recreation.
        StateBundleHelper.putState(viewModel.state, outState)
    }

    @Subscribe(sticky = true)
    @Suppress("UNUSED")
    fun onEvent(cardPinArgs: CardPinArgs) {
        // Removing the sticky event first stops it from being delivered again the next time this
        // subscriber registers.
        eventBus.removeStickyEvent(cardPinArgs)
        navigateToCard(
            cardPinArgs.cardIdentifier,
            cardPinArgs.showPinScreen,
        )
    }

    @Subscribe(sticky = true)
    @Suppress("UNUSED")
    fun onEvent(identifierList: IdentifierList) {
        // The list must hold at least two entries, both Strings, at indexes 0 and 1; otherwise
        // indexing or the casts throw.
        eventBus.removeStickyEvent(identifierList)
        NavHostFragment.findNavController(this)
            .navigate(
                CardDirections.showEverydayCardPinScreen(
                    identifierList.ids[0] as String,
                    identifierList.ids[1] as String,
                ),
            )
    }

    /**
     * Built when the fragment is constructed, so it already exists when setupRecyclerView attaches
     * it in onViewCreated.
     */
    private val cardsAdapter: CardsAdapter = CardsAdapter(this)

    /**
     * Reported as the screen name, overriding the base fragment.
     */
    override fun getScreenName(): String = "Cards"
}
