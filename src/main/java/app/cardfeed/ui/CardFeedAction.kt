/*
 * Actions and results the card feed sends through CardFeedCallback. The objects are signals
 * without data. The other classes carry a new state or a PendingCardAction, and SubmitAction also
 * carries the card, the response, the click handler and the optional URL and payload.
 */
package app.cardfeed.ui

import com.torradex.actioncards.feed.data.model.Card
import com.torradex.actioncards.feed.data.model.CardResponse
import com.torradex.actioncards.feed.feature.cardfeed.CardFeedFragment
import com.torradex.actioncards.feed.ui.common.CardFeedCallback

sealed class CardFeedAction : CardFeedCallback {
    object Reload : CardFeedAction()
    object Dismissal : CardFeedAction()
    class StateUpdate(val state: CardFeedState) : CardFeedAction()
    class ActionSuccess(val result: PendingCardAction) : CardFeedAction()
    class ActionFailure(val result: PendingCardAction) : CardFeedAction()
    internal class SubmitAction(
        val card: Card,
        val result: PendingCardAction,
        val response: CardResponse,
        val callback: CardFeedFragment.ClickHandler,
        val postSubmissionUrl: String?,
        val actionPayload: Map<String, String>?
    ) : CardFeedAction()
}
