package app.cardfeed.ui

import androidx.recyclerview.widget.DiffUtil
import com.torradex.actioncards.feed.data.model.Card

class CardDiffCallback : DiffUtil.ItemCallback<Card>() {
    private fun areCardsTheSame(oldItem: Card, newItem: Card): Boolean {
        return oldItem.identifier.id == newItem.identifier.id
    }

    override fun areItemsTheSame(oldItem: Card, newItem: Card): Boolean {
        return areCardsTheSame(oldItem, newItem)
    }

    /**
     * Ids alone decide this too, so a card with the same id counts as unchanged and is not
     * rebound.
     */
    override fun areContentsTheSame(oldItem: Card, newItem: Card): Boolean {
        return areCardsTheSame(oldItem, newItem)
    }
}
