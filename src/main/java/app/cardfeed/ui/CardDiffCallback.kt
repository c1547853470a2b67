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
     * A card with the same id is unchanged only when what it draws is the same (its metadata,
     * layout, actions and runtime variables); otherwise it is rebound.
     */
    override fun areContentsTheSame(oldItem: Card, newItem: Card): Boolean {
        return oldItem.metadata == newItem.metadata && oldItem.defaultView.nodes == newItem.defaultView.nodes &&
            oldItem.actions == newItem.actions && oldItem.runtimeVariables == newItem.runtimeVariables
    }
}
