/*
 * Defines how the card feed reports user interactions and API failures. Card events share trailing
 * context: whether the top view is shown, plus nullable stream position, total length and visible
 * length, which callers may pass as null.
 */
package zenralor

import com.torradex.actioncards.feed.data.model.Card
import com.torradex.actioncards.feed.feature.feedback.FeedbackType
import cardaction.CardActionSource
import app.network.ApiCallDetails

interface CardTracker {
    // Event Tracking
    fun trackCardViewed(
        card: Card,
        isTopView: Boolean,
        cardPositionInStream: Int?,
        streamLength: Int?,
        streamLengthVisible: Int?
    )

    fun trackCardDismissed(
        card: Card,
        isTopView: Boolean,
        cardPositionInStream: Int?,
        streamLength: Int?,
        streamLengthVisible: Int?
    )

    fun trackCardOpened(
        card: Card,
        source: CardActionSource,
        isTopView: Boolean,
        cardPositionInStream: Int?,
        streamLength: Int?,
        streamLengthVisible: Int?
    )

    /**
     * Carries only stream-level context, with no card.
     */
    fun trackStreamScrolled(
        isTopView: Boolean,
        streamLength: Int?,
        streamLengthVisible: Int?
    )

    /**
     * Subview events name the card by id and status strings instead of a Card.
     */
    fun trackSubviewViewed(
        subviewId: String?,
        cardId: String,
        cardStatus: String,
        subviewTitle: String?,
        subviewLevel: Int?,
        cardPositionInStream: Int?,
        streamLength: Int?,
        streamLengthVisible: Int?
    )

    fun trackSubviewClosed(
        subviewId: String?,
        cardId: String,
        cardStatus: String,
        subviewTitle: String?,
        subviewLevel: Int?,
        cardPositionInStream: Int?,
        streamLength: Int?,
        streamLengthVisible: Int?
    )

    /**
     * Takes the same context as trackCardOpened, plus a feedback type and an optional message.
     */
    fun trackFeedback(
        card: Card,
        source: CardActionSource,
        isTopView: Boolean,
        cardPositionInStream: Int?,
        streamLength: Int?,
        streamLengthVisible: Int?,
        feedbackType: FeedbackType,
        message: String?
    )

    /**
     * The parameters after payload have no defaults, so a caller that omits isUrl, url or payload
     * must pass them by name.
     */
    fun userRedirected(
        cardId: String,
        cardStatus: String,
        isTopView: Boolean,
        isUrl: Boolean = true,
        url: String? = null,
        payload: Map<String, Any>? = null,
        cardPositionInStream: Int?,
        streamLength: Int?,
        streamLengthVisible: Int?
    )

    fun reportFailure(details: ApiCallDetails)
}
