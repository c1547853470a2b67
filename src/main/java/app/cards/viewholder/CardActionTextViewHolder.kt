/*
 * Binds a tappable card-action row: it sets the label text, an icon the mapper picks from the
 * action type, and a click callback on the label. The row looks enabled or dimmed according to the
 * data's availability flag.
 */
package app.cards.viewholder

import android.view.LayoutInflater
import android.view.ViewGroup
import app.list.BaseViewHolder
import app.ui.binding.ListItemCardActionBinding
import nz.co.sytevio.mobile.ui.cards.viewmodeldata.CardActionTextViewModelData
import resources.mapping.CardActionMapper

internal class CardActionTextViewHolder(private val binding: ListItemCardActionBinding, private val cardActionIconPolicy: CardActionMapper) : BaseViewHolder(binding.root) {
    fun bind(viewModelData: CardActionTextViewModelData, block: (CardActionTextViewModelData) -> Unit) = with(binding) {
        listValueText.text = itemView.resources.getString(viewModelData.actionText)
        // The click listener sits on the label, not the whole row; setting it on each bind
        // replaces the previous one.
        listValueText.setOnClickListener { block(viewModelData) }

        actionImageView.setImageResource(cardActionIconPolicy.getActionIconRes(viewModelData.actionType))

        setEnabledState(viewModelData.isAvailable)
    }

    private fun setEnabledState(isEnabled: Boolean) {
        binding.apply {
            // A disabled label does not fire its click listener, so an unavailable action does not
            // reach the callback.
            clickableRow.isEnabled = isEnabled
            listValueText.isEnabled = isEnabled
            actionImageView.isEnabled = isEnabled

            // Both branches set alpha, so a recycled row that was dimmed for an unavailable action
            // returns to full opacity when bound to an available one.
            if (!isEnabled) {
                actionImageView.alpha = 0.5f
                listValueText.alpha = 0.5f
            } else {
                actionImageView.alpha = 1f
                listValueText.alpha = 1f
            }
        }
    }

    companion object Factory {
        fun create(parent: ViewGroup, cardActionIconPolicy: CardActionMapper): CardActionTextViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            val binding = ListItemCardActionBinding.inflate(inflater, parent, false)
            return CardActionTextViewHolder(binding, cardActionIconPolicy)
        }
    }
}
