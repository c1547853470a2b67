/*
 * Keeps the feed's position state and forwards card and stream events to a CardTracker. Most
 * events report currentPage as the stream length and resolveItemCount(currentPage) as the visible
 * length, so setPage or setPageWithItemCount should run before events are tracked. trackCardsShown
 * logs only cards missing from its previous batch. One stream-scrolled event is sent per
 * resetShownCards, on the next setPage or flushPendingImpression while tracking is on.
 */
package app.cardfeed.ui

import androidx.lifecycle.ViewModel
import app.network.ApiCallDetails
import cardaction.CardActionSource
import zenralor.CardTracker
import com.torradex.actioncards.feed.data.model.Card
import com.torradex.actioncards.feed.feature.feedback.FeedbackType
import com.torradex.actioncards.sdk.AACStreamContainer
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.CoroutineDispatcher

class CardAnalyticsTracker(
    private val streamContainer: AACStreamContainer,
    private val analytics: CardTracker,
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO
) : ViewModel() {

    /**
     * When set, this replaces the visible length in every event until clearItemCountOverride is
     * called; only setPageWithItemCount sets it.
     */
    private var itemCountOverride: Int? = null
        
    private var currentPage = 0
    private var trackingEnabled = true
    /**
     * Holds the ids from the last trackCardsShown call, so a card that stays on screen across
     * calls is logged once.
     */
    private var displayedCardIds = listOf<String>()
    /**
     * Stays true until flushPendingImpression sends a scroll event; resetShownCards sets it again.
     */
    private var pendingImpressionLog = true
    
    fun trackCardClick(card: Card?, position: Int, ctaUrl: String?) {
        // A null card or identifier still sends the event, with an empty id and status.
        val cardId = card?.identifier?.id ?: ""
        val status = card?.identifier?.status ?: ""
        analytics.userRedirected(
            cardId = cardId,
            cardStatus = status,
            isTopView = true,
            isUrl = true,
            url = ctaUrl,
            cardPositionInStream = position,
            streamLength = currentPage,
            streamLengthVisible = resolveItemCount(currentPage)
        )
    }
    
    /**
     * Same as trackCardClick, but it reports a non-URL redirect that carries the callback payload.
     */
    fun trackCardEvent(card: Card?, position: Int, callbackData: Map<String, Any>) {
        val cardId = card?.identifier?.id ?: ""
        val status = card?.identifier?.status ?: ""
        analytics.userRedirected(
            cardId = cardId,
            cardStatus = status,
            isTopView = true,
            isUrl = false,
            url = null,
            payload = callbackData,
            cardPositionInStream = position,
            streamLength = currentPage,
            streamLengthVisible = resolveItemCount(currentPage)
        )
    }

    fun trackFeedback(
        card: Card, source: CardActionSource, position: Int,
        feedbackType: FeedbackType, feedbackText: String?
    ) {
        analytics.trackFeedback(
            card, source,true, position, currentPage,
            resolveItemCount(currentPage), feedbackType, feedbackText
        )
    }
    
    fun trackCardInteraction(card: Card, source: CardActionSource, position: Int) {
        analytics.trackCardOpened(
            card, source, true, position,
            currentPage, resolveItemCount(currentPage)
        )
    }

    fun trackApiCall(apiCallDetails: ApiCallDetails) {
        analytics.reportFailure(apiCallDetails)
    }
    
    /**
     * Unlike the other events, this one uses the list's size and each card's index in place of
     * currentPage. It ignores the pause flag and skips cards whose runtimeVariables are empty. For
     * example, 3 cards in a single-card feed with no override report streamLength 3 and
     * streamLengthVisible 1.
     */
    fun trackCardsViewed(cards: List<Card>) {
        cards.forEachIndexed { index, card ->
              if (card.runtimeVariables.isNotEmpty())
                analytics.trackCardViewed(
                    card, isTopView = true, cardPositionInStream = index,
                    streamLength = cards.size,
                    streamLengthVisible = resolveItemCount(cards.size)
                )
        }
    }
    
    fun trackCardsShown(cards: List<Card>, positions: List<Int>) {
        for (i in cards.indices) {
            val card = cards[i]
            // positions is read in step with cards, so it must have at least as many entries as
            // cards.
            if (!displayedCardIds.contains(card.identifier.id))
                logImpression(card, positions[i])
        }
        // This is replaced even while tracking is paused, so cards shown during a pause are not
        // logged once tracking resumes.
        displayedCardIds = cards.map { it.identifier.id }
    }
    
    fun resetShownCards() {
        displayedCardIds = emptyList()
        pendingImpressionLog = true
    }
    
    fun setPage(page: Int) {
        currentPage = page
        // setPage flushes the pending scroll event, but setPageWithItemCount does not.
        flushPendingImpression()
    }
    
    fun setPageWithItemCount(page: Int, itemCount: Int) {
        currentPage = page
          itemCountOverride = itemCount
    }
    
    /**
     * Pausing stops only logImpression and flushPendingImpression; the other track methods still
     * report.
     */
    fun setTrackingPaused(paused: Boolean) {
        trackingEnabled = !paused
    }
    
    fun flushPendingImpression() {
        // For example, after resetShownCards, setPage(2) in a multi-card feed with no override
        // sends one scroll event with (2, 2), and later setPage calls send none.
        if (trackingEnabled && pendingImpressionLog) {
            analytics.trackStreamScrolled(
                    isTopView = true, currentPage,
                    resolveItemCount(currentPage)
            )
            pendingImpressionLog = false
        }
    }
    
    private fun logImpression(card: Card, position: Int) {
        if (!trackingEnabled) return
        analytics.trackCardViewed(
            card,
            isTopView = true,
            cardPositionInStream = position,
            streamLength = currentPage,
            streamLengthVisible = resolveItemCount(currentPage)
        )
    }

    fun clearItemCountOverride() {
        itemCountOverride = null
    }

    /**
     * For example, an override of 5 gives 5. With no override, a multi-card feed gives
     * defaultCount, and any other feed gives 1.
     */
    private fun resolveItemCount(defaultCount: Int): Int {
        return itemCountOverride ?: if (streamContainer.isMultiCardFeed) defaultCount else 1
    }
    
    fun getCurrentPage(): Int = currentPage
}
