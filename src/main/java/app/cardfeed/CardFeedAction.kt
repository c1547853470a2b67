package app.cardfeed

import com.torradex.actioncards.feed.ui.common.CardFeedCallback

/**
 * Actions that can be performed on the card feed.
 */
sealed class CardFeedAction : CardFeedCallback {
    /**
     * Each action is a single shared object usable as a CardFeedCallback.
     */
    object Retry : CardFeedAction()
    object Refresh : CardFeedAction()
    object Collapse : CardFeedAction()
    object Expand : CardFeedAction()
    object Dismiss : CardFeedAction()
}
