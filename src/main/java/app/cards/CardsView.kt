/*
 * Contract for the card list screen. It extends LifecycleObserver so a lifecycle owner can host
 * it. Events carry the card list, Unit signals for add, order, empty, error and loading, a
 * String-and-list pair and a details bundle. Input comes through card selection, retry, add and
 * renderCards, and state exposes the current CardsState.
 */
package app.cards

import app.base2.InstructionRow
import app.model.SingleLiveEvent
import nz.co.sytevio.mobile.ui.cards.bundles.CardDetailsBundle
import nz.co.sytevio.mobile.ui.cards.states.CardsState

interface CardsView : androidx.lifecycle.LifecycleObserver {

    fun observeCardList(): SingleLiveEvent<List<InstructionRow>>

    /**
     * Add and order enablement, empty, error and loading all carry kotlin.Unit values rather than
     * Booleans.
     */
    fun observeAddCardEnabled(): SingleLiveEvent<kotlin.Unit>

    fun observeOrderCardEnabled(): SingleLiveEvent<kotlin.Unit>

    fun observeEmptyState(): SingleLiveEvent<kotlin.Unit>

    fun observeCardsError(): SingleLiveEvent<kotlin.Unit>

    fun observeCardsLoading(): SingleLiveEvent<kotlin.Unit>

    fun observeCardPair(): SingleLiveEvent<Pair<String, ArrayList<String>>>

    fun observeCardDetailsBundle(): SingleLiveEvent<CardDetailsBundle>

    fun onCardSelected(cardManager: InstructionRow)

    fun renderCards(state: CardsState)

    fun onCardsRetry()

    fun onAddCard()

    val state: CardsState
}
