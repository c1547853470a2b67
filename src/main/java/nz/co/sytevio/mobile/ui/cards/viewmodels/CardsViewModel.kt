/*
 * Drives the cards screen by loading card rows from the interactor, filtering them by
 * customer-profile flags and publishing results and signals through SingleLiveEvent observers.
 * Loading begins on resume, after the view model registers with the EventBus, and the sticky
 * profile event sets the closed and hidden flags used by filterCards. Selecting a row opens card
 * details, the order flow, or loads URL paths via two zipped interactor streams. Rx subscriptions
 * are collected in one CompositeDisposable that is cleared when the view model is cleared.
 */
package nz.co.sytevio.mobile.ui.cards.viewmodels

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.base2.InstructionRow as BaseViewModelData
import app.cards.CardNameOptionsActions
import app.cards.CardsView
import app.model.CustomerProfile
import app.model.SingleLiveEvent
import nz.co.sytevio.mobile.ui.cards.bundles.CardDetailsBundle
import nz.co.sytevio.mobile.ui.cards.states.CardsState
import nz.co.sytevio.mobile.ui.cards.viewmodeldata.ApplyCreditCardViewModelData
import nz.co.sytevio.mobile.ui.cards.viewmodeldata.CardViewModelData
import nz.co.sytevio.mobile.ui.cards.viewmodeldata.OrderNewEveryDayCardViewModelData
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import javax.inject.Inject

/**
 * View model for having cards feature
 */
class CardsViewModel(
    private val eventBus: EventBus,
    private val cardsInteractor: CardNameOptionsActions
) : ViewModel(), CardsView {
    /**
     * Holds the last state passed to renderCards(state), and stays null until then.
     */
    private var cardsState: CardsState? = null
    /**
     * Together with includeHiddenCards, set only by onEvent and passed to filterOrderableCards
     * each load.
     */
    private var includeClosedCards = false
    private var includeHiddenCards = false

    private val emptyEvent: SingleLiveEvent<Unit> = SingleLiveEvent()
    override fun observeOrderCardEnabled(): SingleLiveEvent<Unit> {
        return emptyEvent
    }

    private val loadingEvent: SingleLiveEvent<Unit> = SingleLiveEvent()
    override fun observeEmptyState(): SingleLiveEvent<Unit> {
        return loadingEvent
    }

    private val errorEvent: SingleLiveEvent<Unit> = SingleLiveEvent()
    override fun observeCardsLoading(): SingleLiveEvent<Unit> {
        return errorEvent
    }

    private val cardsEvent: SingleLiveEvent<Unit> = SingleLiveEvent()
    override fun observeAddCardEnabled(): SingleLiveEvent<Unit> {
        return cardsEvent
    }

    private val updateEvents: SingleLiveEvent<List<BaseViewModelData>> = SingleLiveEvent()
    override fun observeCardList(): SingleLiveEvent<List<BaseViewModelData>> {
        return updateEvents
    }

    private val detailsEvent: SingleLiveEvent<CardDetailsBundle> = SingleLiveEvent()
    override fun observeCardDetailsBundle(): SingleLiveEvent<CardDetailsBundle> {
        return detailsEvent
    }

    private val orderNewEveryDayEvent: SingleLiveEvent<Unit> = SingleLiveEvent()
    override fun observeCardsError(): SingleLiveEvent<Unit> {
        return orderNewEveryDayEvent
    }

    private val cardMgmtPaths: SingleLiveEvent<Pair<String, ArrayList<String>>> = SingleLiveEvent()
    override fun observeCardPair(): SingleLiveEvent<Pair<String, ArrayList<String>>> {
        return cardMgmtPaths
    }

    /**
     * Owns every subscription started by loadCards and loadUrlPaths.
     */
    private val disposables: io.reactivex.disposables.CompositeDisposable = io.reactivex.disposables.CompositeDisposable()

    /**
     * Publishes the list, then fires observeAddCardEnabled when it has entries or
     * observeOrderCardEnabled when empty.
     */
    private fun renderCards(cardViewModels: List<BaseViewModelData>) {
        observeCardList().value = cardViewModels

        if (cardViewModels.isNotEmpty()) {
            observeAddCardEnabled().sendEvent()
        } else {
            observeOrderCardEnabled().sendEvent()
        }
    }

    private fun toCardDetailsBundle(baseViewModelData: CardViewModelData): CardDetailsBundle {
        return CardDetailsBundle(baseViewModelData.identifier, baseViewModelData.name)
    }

    /**
     * With the default posting thread mode, a sticky CustomerProfile is delivered during register,
     * so the flags are set before loadCards filters.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onResume() {
        eventBus.register(this)
        loadCards(false)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun onPause() {
        eventBus.unregister(this)
    }

    /**
     * Load cards
     */
    private fun loadCards(showError: Boolean) {
        // doOnSubscribe signals observeEmptyState as loading starts; map filters each emission
        // before it reaches onCardsLoaded.
        disposables.add(

            cardsInteractor.observeCardManagers().doOnSubscribe { onCardsLoadStarted() }.map { cards -> filterCards(cards) }.subscribe(
                { cards -> onCardsLoaded(showError, cards) },
                { throwable -> onCardsLoadFailed(throwable) })
        )
    }

    /**
     * Snapshots the current card list value, which may be null before any load.
     */
    override val state: CardsState
        get() = CardsState(observeCardList().value)

    private fun filterCards(cards: List<BaseViewModelData>): List<BaseViewModelData> {
        return cardsInteractor.filterOrderableCards(cards, includeClosedCards, includeHiddenCards)
    }

    private fun onCardsLoadStarted() {
        observeEmptyState().sendEvent()
    }

    /**
     * With errorOccurred true the cards are dropped and observeCardsLoading fires instead; both
     * callers pass false.
     */
    private fun onCardsLoaded(errorOccurred: Boolean, cards: List<BaseViewModelData>) {
        if (!errorOccurred) renderCards(cards) else observeCardsLoading().sendEvent()
    }

    private fun onCardsLoadFailed(throwable: Throwable?) {
        observeCardsLoading().sendEvent()
    }

    private fun onUrlLoadStarted() {
        observeEmptyState().sendEvent()
    }

    /**
     * Given a Triple ("t", "a", "b"), this publishes Pair("t", ["t"'s paths "a", "b"]) after
     * notifying the interactor.
     */
    private fun onUrlsLoaded(pairing: Triple<String, String, String>) {
        cardsInteractor.onCardNameUpdated()
        observeCardPair().setValue(
            Pair<String, ArrayList<String>>(
                pairing.first,
                arrayListOf<String>(pairing.second, pairing.third)
            )
        )
    }

    private fun onUrlsLoadFailed(throwable: Throwable?) {
        observeCardsLoading().sendEvent()
    }

    /**
     * Combine the tokenised URL with the CFF URL paths
     */
    private fun combineUrlPaths(tokenUrl: String, cffPaths: Pair<String, String>): Triple<String, String, String> {
        return Triple(tokenUrl, cffPaths.first, cffPaths.second)
    }

    /**
     * Load URL paths related to CFF
     */
    private fun loadUrlPaths() {
        // zipWith pairs each error-message emission with a card-name-change emission; observeOn
        // moves both handlers to the Android main thread.
        disposables.add(

            cardsInteractor.observeErrorMessage()
                .zipWith(
                    cardsInteractor.observeCardNameChange(),
                    { tokenisedUrl: String, cffUrlPaths: Pair<String, String> ->
                        this.combineUrlPaths(
                            tokenisedUrl,
                            cffUrlPaths
                        )
                    }).doOnSubscribe { onUrlLoadStarted() }.observeOn(
                io.reactivex.android.schedulers.AndroidSchedulers.mainThread()
            )
                .subscribe({ pairing: Triple<String, String, String> ->
                    onUrlsLoaded(
                        pairing
                    )
                }, { throwable: Throwable ->
                    onUrlsLoadFailed(
                        throwable
                    )
                }))
    }


    /**
     * Unlike the private overload, this sends no add or order signal and skips a null list.
     */
    override fun renderCards(state: CardsState) {
        cardsState = state

        if (cardsState!!.cardViewModelDataList != null) {
            observeCardList().setValue(cardsState!!.cardViewModelDataList)
        }
    }

    /**
     * Fires the same observer as openOrderCard.
     */
    override fun onAddCard() {
        observeCardsError().sendEvent()
    }

    override fun onCardsRetry() {
        loadCards(false)
    }

    /**
     * Rows of any other type are ignored.
     */
    override fun onCardSelected(baseViewModelData: BaseViewModelData) {
        if (baseViewModelData is CardViewModelData) {
            observeCardDetailsBundle().setValue(toCardDetailsBundle(baseViewModelData))
        } else if (baseViewModelData is OrderNewEveryDayCardViewModelData) {
            openOrderCard()
        } else if (baseViewModelData is ApplyCreditCardViewModelData) {
            loadUrlPaths()
        }
    }

    private fun openOrderCard() {
        observeCardsError().sendEvent()
    }

    override fun onCleared() {
        super.onCleared()

        // Disposes every running load so no callback reaches a cleared view model.
        disposables.clear()
    }

    /**
     * Sticky, so the last posted profile arrives on each registration, not only on new posts.
     */
    @Subscribe(sticky = true)
    fun onEvent(profile: CustomerProfile) {
        includeClosedCards = profile.isArchived
        includeHiddenCards = profile.isDeleted
    }

    /**
     * Factory for [CardsViewModel]
     */
    class CardsViewModelFactory @Inject constructor(
        private val eventBus: EventBus,
        private val cardsInteractor: CardNameOptionsActions
    ) : ViewModelProvider.NewInstanceFactory() {

        /**
         * Builds CardsViewModel for any requested class it is assignable to; other classes throw
         * IllegalArgumentException.
         */
        public override fun <T : ViewModel> create(modelClass: Class<T>): T {
            if (modelClass.isAssignableFrom(CardsViewModel::class.java)) {
                return CardsViewModel(eventBus, cardsInteractor) as T
            }
            throw IllegalArgumentException("Unknown ViewModel class: " + modelClass.name)
        }
    }
}
