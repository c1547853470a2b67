/*
 * Declares the card feed contract: a result stream per container, loading and refreshing the feed,
 * and acting on single cards such as deleting, dismissing, snoozing or answering them.
 */
package app.feed

import android.content.Context
import androidx.lifecycle.LiveData
import app.feed.model.CardFeedResult
import app.feed.model.FeedOperation
import com.torradex.actioncards.feed.data.model.Card
import com.torradex.actioncards.feed.data.model.CardResponse
import com.torradex.actioncards.sdk.AACStreamContainer

/**
 * Every feed operation takes the AACStreamContainer to act on. The latest result is published
 * through the container's feedState rather than held by callers.
 */
interface CardFeedRepository {
    /**
     * Looked up by a container id string, while the suspend operations take the container object
     * itself.
     */
    fun feedState(containerId: String): LiveData<CardFeedResult>

    fun isFeedStale(): Boolean

    fun clearFeed()

    fun trackCardEvent(cardId: String, eventName: String)

    /**
     * Reports its outcome as a Boolean, unlike dismissCard and snoozeCard, which return a
     * CardFeedResult.
     */
    suspend fun deleteCard(aacStreamContainer: AACStreamContainer, cardId: String): Boolean

    suspend fun fetchCardFeed(
        aacStreamContainer: AACStreamContainer,
        operation: FeedOperation?,
    )

    /**
     * isDataErrorState defaults to false, so callers may leave it out; operation may be null, as
     * in fetchCardFeed.
     */
    suspend fun refreshCardFeed(
        aacStreamContainer: AACStreamContainer,
        forceRefresh: Boolean,
        operation: FeedOperation?,
        isDataErrorState: Boolean = false,
    )

    suspend fun loadFeed(
        context: Context,
        aacStreamContainer: AACStreamContainer,
    )

    /**
     * Always returns a CardFeedResult, also when sending the response fails.
     */
    suspend fun applyCardResponse(
        aacStreamContainer: AACStreamContainer,
        response: CardResponse,
    ): CardFeedResult

    /**
     * The nullable return lets callers handle a cardId that yields no card.
     */
    suspend fun getCard(
        aacStreamContainer: AACStreamContainer,
        cardId: String,
    ): Card?

    suspend fun dismissCard(
        aacStreamContainer: AACStreamContainer,
        card: Card,
    ): CardFeedResult

    /**
     * Takes the snooze interval as a String rather than a numeric duration.
     */
    suspend fun snoozeCard(
        aacStreamContainer: AACStreamContainer,
        card: Card,
        snoozeInterval: String,
    ): CardFeedResult
}
