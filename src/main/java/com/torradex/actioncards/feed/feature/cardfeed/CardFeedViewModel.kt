/*
 * Exposes one stream container's card feed from the repository as LiveData, sorted by ascending
 * priority and then by newest receipt, and turns each feed result into screen states posted as
 * events. Submit, snooze and dismiss call the repository on coroutines that are detached from
 * cancellation, report an outcome event to the container, post an action to the UI and then reload
 * the feed from local data. A card id and count set through applyFilter narrow the list into
 * `cards`; success results then reapply that filter, and refreshes stop early while `cards` is
 * set. Error details from failed calls reach observers through liveState, and hasError records
 * whether the last load failed so the next refresh can pass it on.
 */
package com.torradex.actioncards.feed.feature.cardfeed

import cardaction.CardActionSource
import android.content.Context
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.network.ApiCallDetails
import app.network.ApiResponse.ConflictResponse
import app.network.ApiResponse.ErrorResponse
import app.network.ApiResponse.LoadingResponse
import app.network.ApiResponse.NetworkErrorResponse
import app.network.ApiResponse.SuccessResponse
import app.feed.model.CardFeedResult as FeedResult
import app.feed.model.FeedOperation as FetchMode
import com.torradex.actioncards.feed.data.model.AACCardEvent
import com.torradex.actioncards.feed.data.model.Card
import com.torradex.actioncards.feed.data.model.CardResponse
import com.torradex.actioncards.feed.data.preferences.ActionCardsPreferences
import com.torradex.actioncards.feed.ui.common.EventViewModel
import com.torradex.actioncards.renderer.theme.ThemeManager
import com.torradex.actioncards.sdk.AACStreamContainer
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import org.threeten.bp.LocalDateTime
import org.threeten.bp.temporal.ChronoUnit
import app.feed.CardFeedRepository
import app.cardfeed.ui.CardFeedAction
import app.cardfeed.ui.CardFeedState
import app.cardfeed.ui.PendingCardAction
import logging.Logger
import androidx.lifecycle.map as transform

/**
 * Two scopes are in use: the class's own Main-plus-SupervisorJob scope runs only onStart and is
 * cancelled in onCleared, while all other work uses viewModelScope with NonCancellable. The
 * injected dispatcher runs onStart, snooze, delete and dismiss, and Dispatchers.IO runs submit and
 * the refreshes.
 */
class CardFeedViewModel(
    val container: AACStreamContainer,
    private val themeManager: ThemeManager,
    private val preferences: ActionCardsPreferences,
    private val repository: CardFeedRepository,
    private val dispatcher: CoroutineDispatcher
) : EventViewModel<CardFeedAction>(), CoroutineScope by CoroutineScope(Dispatchers.Main + SupervisorJob()) {

    /**
     * Set only by applyFilter. It is null when no filter result exists, and cardsUnloaded and
     * updateCardFeedUIState test for that.
     */
    var cards: List<Card>? = null
        private set
    /**
     * filterId and limit are set together by setFilter and are never reset to null here, so once a
     * filter has been set, hasFilter stays true.
     */
    private var filterId: String? = null
    private var limit: Int? = null
    /**
     * Also serves as the per-user key for the onboarding flags in preferences.
     */
    val userId: String
        get() = container.containerId

    fun getThemeManager(): ThemeManager {
        return themeManager
    }

    val isMultiCardFeed: Boolean
        get() {
            return container.isMultiCardFeed
        }

    fun voteNotUseful() {
        container.dispatchCardEvent(AACCardEvent.VotedNotUseful)
    }

    fun voteUseful() {
        container.dispatchCardEvent(AACCardEvent.VotedUseful)
    }

    /**
     * Receives ApiCallDetails from ErrorResponse results of loads, submits, snoozes and dismisses.
     * postValue is used because these writers run off the main thread. It is exposed read-only as
     * liveState.
     */
    private val cardsLiveError: MutableLiveData<ApiCallDetails?> = MutableLiveData()
    fun requestFeedUpdate() {
        onFeedUpdateRequested(true)
    }

    fun clearError() {
        postEvent(CardFeedAction.Dismissal)
    }

    /**
     * Only a resumed caller triggers a non-forced Initial refresh; the call is logged either way.
     */
    fun onFeedUpdateRequested(isResumed: Boolean) {
        if (isResumed) {
            refreshCardFeed(false)
        }
        Logger.log("\uD83D\uDE80 AACSDK CardFeedViewModel.onFeedUpdateRequested isResumed: $isResumed")
    }

    fun onPause() {}

    /**
     * Cancelling the class's own scope stops only onStart jobs. Jobs launched with NonCancellable
     * on viewModelScope are not children of any cancellable Job, so they keep running.
     */
    override fun onCleared() {
        super.onCleared()
        cancel()
    }

    /**
     * Reads the sorted list from liveCardFeed and returns an empty list while it is null, that is,
     * before the first success or after a LoadingResponse. A LiveData map only recomputes while it
     * is observed.
     */
    fun getCardsOrEmpty(): List<Card> {
        return liveCardFeed.value ?: emptyList()
    }

    /**
     * Example: with cards A(id x), B(id y) and C(id x), applyFilter("x", 1) keeps [A, C], trims
     * that to [A] and posts FilteredContentState. An id that matches nothing leaves an empty list
     * and posts OnboardingState.
     */
    fun applyFilter(id: String, numberOfCards: Int) {
        setFilter(id, numberOfCards)
        cards = getCardsOrEmpty().filter {
            it.identifier.id == id
        }
        // With an empty id, the empty string is still stored, so hasFilter reported in the state
        // is true. The choice between states then depends on the whole unfiltered feed.
        val state: CardFeedState = if (id.isEmpty()) {
            // remove filter
            cards = null
            if (getCardsOrEmpty().isEmpty()) {
                CardFeedState.OnboardingState(false, hasFilter)
            } else {
                CardFeedState.FilteredContentState(false, hasFilter)
            }
        } else {
            // A count of zero or less keeps every matching card.
            if (numberOfCards > 0) {
                cards = cards?.take(numberOfCards)
            }
            if (cards != null && cards!!.isEmpty()) {
                CardFeedState.OnboardingState(false, hasFilter)
            } else {
                CardFeedState.FilteredContentState(false, hasFilter)
            }
        }
        postEvent(CardFeedAction.StateUpdate(state))
    }

    /**
     * Recomputes the screen state from the last FeedResult; it does nothing before the repository
     * has emitted one.
     */
    fun refreshUi() {
        feed.value?.let { updateCardFeedUIState(it) }
    }

    fun logSubmitted() {
        container.dispatchCardEvent(AACCardEvent.Submitted)
    }

    /**
     * Only a single-card feed posts Reload.
     */
    fun showOfflineIfNeeded() {
        if (!isMultiCardFeed) {
            postEvent(CardFeedAction.Reload)
        }
    }

    /**
     * NonCancellable detaches the job from viewModelScope, so the repository refresh finishes even
     * if the ViewModel is cleared.
     */
    private fun refreshCardFeed(force: Boolean) {
        viewModelScope.launch(Dispatchers.IO + NonCancellable) {
            repository.refreshCardFeed(container, force, FetchMode.Initial)
        }
    }

    /**
     * Reloads from stored data with no network fetch. Every submit, snooze and dismiss outcome
     * ends with this call, so the list reflects the repository's local state.
     */
    private fun refreshCardFeedWithLocalData() {
        viewModelScope.launch(Dispatchers.IO + NonCancellable) {
            repository.fetchCardFeed(container, FetchMode.LocalData)
        }
    }

    /**
     * A non-forced call on a feed that is not stale first loads it through onStart. A call made
     * while `cards` holds a filtered list then returns. Otherwise a non-forced call posts
     * LoadingState and both kinds of call start a repository refresh.
     */
    fun onRefreshRequested(context: Context, force: Boolean) {
        if (!repository.isFeedStale() && !force) {
            onStart(context)
        }
        if (!cardsUnloaded()) {
            return
        }
        // A forced refresh posts no LoadingState, so the screen is not switched to the loading
        // state first.
        if (!force) {
            postEvent(CardFeedAction.StateUpdate(CardFeedState.LoadingState))
        }
        viewModelScope.launch(Dispatchers.IO + NonCancellable) {
            // Refresh mode makes errors show the RefreshingState and OfflineState banners instead of
            // the initial variants, even when cards are already shown.
            val fetchMode = if (force) FetchMode.Refresh else FetchMode.Initial
            Logger.log("In dataerror state: $hasError")
            // The force flag only picks the FetchMode here; the repository's own force argument is
            // always false. The last error flag is handed over with the request.
            repository.refreshCardFeed(container, false, fetchMode, hasError)
        }
    }

    private fun cardsUnloaded(): Boolean {
        return cards == null
    }

    /**
     * Set true by any ErrorResponse seen in updateCardFeedUIState, including ones that post no
     * state, and false by a SuccessResponse. A NetworkErrorResponse leaves it unchanged.
     */
    var hasError: Boolean = false
        private set

    val container1: AACStreamContainer
        get() = container

    /**
     * Only stores the values; applyFilter uses them at once, and updateCardFeedUIState reapplies
     * them on later successes.
     */
    fun setFilter(id: String, numberOfCards: Int) {
        filterId = id
        this.limit = numberOfCards
    }

    fun getToastCardDismissMessage(): String? {
        return container.toastCardDismissMessage
    }

    fun getToastFeedbackReceivedMessage(): String? {
        return container.toastFeedbackReceivedMessage
    }

    fun getToastCardSnoozeMessage(): String? {
        return container.toastCardSnoozeMessage
    }

    fun getToastCardSubmitMessage(): String? {
        return container.toastCardCompletedMessage
    }

    /**
     * Runs on the class's own scope with the injected dispatcher, so onCleared cancels it.
     */
    fun onStart(context: Context) {
        launch(dispatcher) {
            repository.loadFeed(context, container)
        }
    }


    /**
     * Sends the response to the repository and then posts one SubmitAction, carrying the same
     * card, response, callback, rootId and success map, for each handled outcome. The pending
     * action inside differs by outcome, and the local reload runs afterwards in every case.
     */
    internal fun sendResponse(
        card: Card,
        response: CardResponse,
        callback: CardFeedFragment.ClickHandler,
        rootId: String?,
        success: Map<String, String>?
    ) {

        viewModelScope.launch(Dispatchers.IO + NonCancellable) {
            val feedResult = repository.applyCardResponse(container, response)
            // ErrorResponse: DismissAction, error details and SubmitFailed. NetworkErrorResponse:
            // VoteAction and SubmitFailed. A success whose value is not exactly true:
            // DismissAction and SubmitFailed. True: Submitted, then SnoozeAction and a delete.
            // Other kinds post nothing.
            when (feedResult.response) {
                is ErrorResponse -> {
                    postEvent(
                        CardFeedAction.SubmitAction(
                            card,
                            PendingCardAction.DismissAction(card, CardActionSource.cardButton),
                            response,
                            callback,
                            rootId,
                            success
                        )
                    )
                    cardsLiveError.postValue(feedResult.response.details)
                    container.dispatchCardEvent(AACCardEvent.SubmitFailed)
                }

                is NetworkErrorResponse -> {
                    postEvent(
                        CardFeedAction.SubmitAction(
                            card,
                            PendingCardAction.VoteAction(card, CardActionSource.cardButton),
                            response,
                            callback,
                            rootId,
                            success
                        )
                    )
                    container.dispatchCardEvent(AACCardEvent.SubmitFailed)
                }

                is SuccessResponse<*> -> if (feedResult.response.value != true) {
                    postEvent(CardFeedAction.SubmitAction(card, PendingCardAction.DismissAction(card, CardActionSource.cardButton),
                        response, callback, rootId, success))
                    container.dispatchCardEvent(AACCardEvent.SubmitFailed)
                } else {
                    container.dispatchCardEvent(AACCardEvent.Submitted)
                    // Only this event goes through the main looper, with the extra true argument.
                    // The Handler queues it and returns, so deleteCard below runs on IO without
                    // waiting for the event.
                    val mainHandler = Handler(Looper.getMainLooper())
                    mainHandler.post {
                        postEvent(
                            CardFeedAction.SubmitAction(
                                card,
                                PendingCardAction.SnoozeAction(
                                    card,
                                    CardActionSource.cardButton
                                ),
                                response,
                                callback,
                                rootId,
                                success
                            ),
                            true
                        )
                    }
                    // Removed before the local reload below, which would otherwise read the card back.
                    repository.deleteCard(container, card.identifier.id)
                }

                else -> {}
            }
            refreshCardFeedWithLocalData()
        }
    }

    var pagination: Pair<Int, Int> = Pair(-1, -1)
    /**
     * Without a duration, the snooze length is the number of whole seconds from now until
     * snoozeDateTime. A given duration is used as its string form.
     */
    fun snoozeCard(
        card: Card,
        source: CardActionSource,
        snoozeDateTime: LocalDateTime,
        duration: String? = null
    ) {
        // Typed Any because it holds either the caller's String or the computed Long.
        var usedDuration: Any? = duration
        if (duration == null) {
            // seconds from now until the snooze time
            val betterDuration = LocalDateTime.now().until(snoozeDateTime, ChronoUnit.SECONDS)
            usedDuration = betterDuration
        }
        viewModelScope.launch(dispatcher + NonCancellable) {
            // Example: a computed 90 becomes "PT90S", and a passed duration of "300" becomes
            // "PT300S".
            val parsedDuration = "PT${usedDuration.toString()}S"
            val result = repository.snoozeCard(container, card, parsedDuration)
            when (result.response) {
                is ErrorResponse -> {
                    postEvent(
                        CardFeedAction.ActionSuccess(
                            PendingCardAction.DismissAction(
                                card,
                                source,
                                snoozeDateTime
                            )
                        )
                    )
                    cardsLiveError.postValue(result.response.details)
                    container.dispatchCardEvent(AACCardEvent.SnoozeFailed)
                }

                is NetworkErrorResponse -> {
                    postEvent(
                        CardFeedAction.ActionSuccess(
                            PendingCardAction.VoteAction(
                                card,
                                source,
                                snoozeDateTime
                            )
                        )
                    )
                    container.dispatchCardEvent(AACCardEvent.SnoozeFailed)
                }

                is SuccessResponse<*> -> {
                    // The value is cast to Boolean directly; the submit and dismiss branches
                    // instead compare it with true.
                    val success = result.response.value as Boolean
                    if (success) {
                        postEvent(
                            CardFeedAction.ActionSuccess(
                                PendingCardAction.SnoozeAction(
                                    card,
                                    source,
                                    snoozeDateTime
                                )
                            )
                        )
                        container.dispatchCardEvent(AACCardEvent.Snoozed)
                        // Deleting before the local reload below keeps the snoozed card out of the
                        // reloaded list.
                        repository.deleteCard(container, card.identifier.id)
                    } else {
                        postEvent(
                            CardFeedAction.ActionSuccess(
                                PendingCardAction.DismissAction(
                                    card,
                                    source,
                                    snoozeDateTime
                                )
                            )
                        )
                        container.dispatchCardEvent(AACCardEvent.SnoozeFailed)
                    }
                }

                else -> {}
            }
            refreshCardFeedWithLocalData()
        }
    }

    /**
     * Removes the card through the repository only. No event is posted and no reload is started.
     */
    fun deleteCard(cardId: String) {
        viewModelScope.launch(dispatcher + NonCancellable) {
            repository.deleteCard(container, cardId) }
    }

    /**
     * Mirrors snoozeCard's outcome mapping with ActionFailure events and DismissFailed or
     * Dismissed. Only a SuccessResponse whose value is exactly true deletes the card locally.
     * Every outcome ends with the local reload.
     */
    fun dismissCard(card: Card, source: CardActionSource) {

        viewModelScope.launch(dispatcher + NonCancellable) {


            val result = repository.dismissCard(container, card)

            when (result.response) {
                is ErrorResponse -> {
                    container.dispatchCardEvent(AACCardEvent.DismissFailed)
                    postEvent(
                        CardFeedAction.ActionFailure(
                            PendingCardAction.DismissAction(
                                card,
                                source
                            )
                        )
                    )
                    cardsLiveError.postValue(result.response.details)
                }

                is NetworkErrorResponse -> {
                    container.dispatchCardEvent(AACCardEvent.DismissFailed)
                    postEvent(
                        CardFeedAction.ActionFailure(
                            PendingCardAction.VoteAction(
                                card,
                                source
                            )
                        )
                    )
                }

                // The platform's ok:false is a failure, as for snooze.
                is SuccessResponse<*> -> if (result.response.value != true) {
                    container.dispatchCardEvent(AACCardEvent.DismissFailed)
                    postEvent(CardFeedAction.ActionFailure(PendingCardAction.DismissAction(card, source)))
                } else {
                    container.dispatchCardEvent(AACCardEvent.Dismissed)
                    postEvent(
                        CardFeedAction.ActionFailure(
                            PendingCardAction.SnoozeAction(
                                card,
                                source
                            )
                        )
                    )
                    repository.deleteCard(container, card.identifier.id)
                }

                else -> {}
            }
            refreshCardFeedWithLocalData()
        }
    }


    /**
     * Turns one FeedResult into at most one posted state. With a filter set, a success is
     * reapplied through applyFilter. Otherwise a state is mapped only while no filtered list
     * exists or the result is a ConflictResponse; in all other cases nothing is posted.
     */
    private fun updateCardFeedUIState(it: FeedResult) {
        Logger.log("\uD83D\uDCA5 CardFeedViewModel.updateCardFeedUIState: ${it.response}")
        if (hasFilter && it.response is SuccessResponse<*>) {
            applyFilter(filterId!!, limit!!)
        } else if (cardsUnloaded() || it.response is ConflictResponse) {
            val newState = when (val response = it.response) {
                // A failed call with no cards yet (a first load with nothing stored) shows the
                // error overlay.
                is ConflictResponse -> CardFeedAction.StateUpdate(
                    if (liveCardFeed.value == null) CardFeedState.ErrorState else CardFeedState.EmptyState
                )
                is LoadingResponse -> CardFeedAction.StateUpdate(CardFeedState.LoadingState)
                is ErrorResponse -> {
                    hasError = true
                    // An Initial load that fails while a list is already shown returns early, so
                    // the existing content stays on screen.
                    when (it.operation) {
                        FetchMode.Initial -> if (liveCardFeed.value == null) {
                            CardFeedAction.StateUpdate(CardFeedState.InitialState)
                        } else {
                            return
                        }
                        FetchMode.Refresh -> {
                            CardFeedAction.StateUpdate(CardFeedState.RefreshingState)
                        }
                        else -> {
                            // LocalData and any other modes post nothing on error.
                            return
                        }
                    }
                }
                is NetworkErrorResponse -> {
                    when (it.operation) {
                        FetchMode.Initial -> if (liveCardFeed.value == null) {
                            CardFeedAction.StateUpdate(CardFeedState.ErrorState)
                        } else {
                            return
                        }
                        FetchMode.Refresh -> {
                            CardFeedAction.StateUpdate(CardFeedState.OfflineState)
                        }
                        else -> {
                            return
                        }
                    }
                }
                is SuccessResponse<*> -> {
                    hasError = false
                    // This cast is unchecked; it relies on the repository emitting a card list for
                    // a feed success.
                    val theCards = response.value as List<Card>?
                    val shouldShowOnboarding = preferences.shouldShowOnboarding(userId)
                    if (!theCards.isNullOrEmpty()) {
                        postEvent(
                            CardFeedAction.StateUpdate(
                                CardFeedState.FilteredContentState(
                                    shouldShowOnboarding,
                                    hasFilter
                                ))
                        )
                        // The flag is marked seen only after the state carrying it is posted, so
                        // the first non-empty load still reports true. An empty load leaves the
                        // flag unmarked.
                        if (shouldShowOnboarding) {
                            preferences.markOnboardingSeen(userId)
                        }
                        return
                    } else {
                        CardFeedAction.StateUpdate(
                            CardFeedState.OnboardingState(
                                shouldShowOnboarding,
                                hasFilter
                            )
                        )
                    }
                }
                else -> return
            }
            postEvent(newState)
        }
    }

    /**
     * The repository's per-container stream. Both liveCardFeed and refreshUi read from it.
     */
    var feed: LiveData<FeedResult> = repository.feedState(container.containerId)
        private set

    /**
     * Derived list that getCardsOrEmpty and the state logic use to tell whether any cards are
     * loaded.
     */
    val liveCardFeed: LiveData<List<Card>?> = feed.transform { mapCards(it) }

    private val hasFilter: Boolean
        get() = filterId != null && limit != null

    /**
     * Loading clears the list to null. NetworkError, Conflict and other failures keep the previous
     * list, and an ErrorResponse also publishes its details. A success yields a sorted copy, or
     * null if the value is null.
     */
    private fun mapCards(feedResult: FeedResult): List<Card>? {
        return when (val results = feedResult.response) {
            is LoadingResponse -> return null
            is NetworkErrorResponse -> return liveCardFeed.value
            !is SuccessResponse<*> -> {
                if(results is ErrorResponse)  cardsLiveError.postValue(results.details)
                return liveCardFeed.value
            }
            else -> (results.value as List<Card>?)?.toMutableList()?.sortedWith(TieBreakComparator(CardOrderComparator()))
        }
    }

    // Ties in order are broken by the newer timestamp first
    private class TieBreakComparator<T>(private val comparator: Comparator<T>) :
        Comparator<T> {
        /**
         * Example: two cards of priority 2 received at 10:00 and 10:05 tie in the inner
         * comparator, so the 10:05 card sorts first.
         */
        override fun compare(left: T, right: T): Int {
            val result: Int = comparator.compare(left, right)
            if (result == 0) {
                return compareValues((right as Card).metadata.receivedAt, (left as Card).metadata.receivedAt)
            }
            return result
        }

    }

    /**
     * Ascending priority: a card with priority 1 sorts before one with priority 3.
     */
    private class CardOrderComparator : Comparator<Card> {
        override fun compare(left: Card, right: Card): Int {
            return compareValues(left.metadata.priority, right.metadata.priority)
        }
    }



    /**
     * Read-only view of cardsLiveError for observers.
     */
    val liveState: LiveData<ApiCallDetails?> = cardsLiveError

}
