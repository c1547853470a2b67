/*
 * Callbacks for a card's votes, remind-me and dismiss actions; the Boolean flags mark an undo or a
 * removal.
 */
package app.cardfeed.ui

import com.torradex.actioncards.feed.data.model.Card

interface CardActionListener {
    fun onUsefulVote(card: Card, undo: Boolean)
    fun onNotUsefulVote(card: Card, undo: Boolean)
    fun onRemindMe(card: Card, remove: Boolean)

    fun onCardDismissed(card: Card)
}
