/*
 * Shows one linked card row: card artwork, optional name, number and expiry lines, an
 * accessibility description and, for blocked or pending cards, a status badge with the artwork
 * dimmed. Holders come from create, and bind fills every view from a CardViewModelData, so a
 * recycled row keeps no text or visibility from its previous card. bindClickable also adds a tap
 * handler that reports an analytics action and then passes the row's data to a caller-supplied
 * block.
 */
package ui.accounts.viewholders

import android.graphics.drawable.Drawable
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.analytics3.AnalyticsFacade
import app.analytics3.TouchAction
import app.list.BaseViewHolder
import app.ui.binding.LinkedCardItemBinding
import app.ui.extensions.getAlphaNone
import app.ui.extensions.getFloatFromDimen
import app.ui.extensions.setInvisibleOrGone
import app.ui.extensions.setVisible
import nz.co.sytevio.mobile.R
import nz.co.sytevio.mobile.ui.cards.states.CardStatus
import nz.co.sytevio.mobile.ui.cards.viewmodeldata.CardViewModelData

class CardViewHolder(private val binding: LinkedCardItemBinding) : BaseViewHolder(binding.root) {

    companion object CardViewHolderFactory {
        /**
         * Inflates without attaching to the parent, since the RecyclerView adds the item view
         * itself.
         */
        fun create(parent: ViewGroup): CardViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            val binding = LinkedCardItemBinding.inflate(inflater, parent, false)

            return CardViewHolder(binding)
        }
    }

    /**
     * Hides the view only for null; an empty string still leaves it visible with empty text.
     */
    private fun bindOptionalText(view: TextView, text: String?) {
        view.text = text
        view.visibility = if (text == null) View.GONE else View.VISIBLE
    }

    /**
     * Two passes over the status: the first sets badge text and background or clears the badge,
     * the second sets the badge text color. Any status other than Blocked or PendingDelivery
     * clears the badge and leaves the text color from the previous binding on the hidden view.
     */
    private fun bindStatus(status: CardStatus) {
        when (status) {
            CardStatus.Blocked -> bindStatusBadge(itemView.resources.getString(R.string.kb_blocked),
                    ContextCompat.getDrawable(itemView.context, R.drawable.bg_rounded_corner_alert))
            CardStatus.PendingDelivery -> bindStatusBadge(itemView.resources.getString(R.string.kb_pending),
                    ContextCompat.getDrawable(itemView.context, R.drawable.bg_rounded_corner_warning))
            else -> clearStatus()
        }

        when (status) {
            CardStatus.Blocked -> {
                binding.cardStatusText.setTextColor(
                        ContextCompat.getColor(itemView.context, R.color.te_ao_marama))
            }
            CardStatus.PendingDelivery -> {
                binding.cardStatusText.setTextColor(
                        ContextCompat.getColor(itemView.context, R.color.te_po))
            }
            else -> { }
        }
    }

    private fun clearStatus() {
        binding.cardImage.alpha = TypedValue().getAlphaNone(itemView.resources)
        binding.cardStatusText.setInvisibleOrGone()
    }

    private fun bindStatusBadge(status: String, background: Drawable?) {
        // Dims the artwork to the alpha_0_1 dimension while a badge is shown; clearStatus sets it
        // back to the value from getAlphaNone.
        binding.cardImage.alpha = TypedValue().getFloatFromDimen(itemView.resources, R.dimen.alpha_0_1)
        binding.cardStatusText.text = status
        binding.cardStatusText.background = background
        binding.cardStatusText.setVisible()
    }

    fun bind(linkedCardViewModelData: CardViewModelData) {
        binding.cardImage.setImageResource(linkedCardViewModelData.cardDesignResID)

        // A null expiry date gives a null string, which hides the expiry line.
        val expiry = linkedCardViewModelData.expiryDate?.let {
            itemView.resources.getString(R.string.kb_expires_date, it)
        }

        bindOptionalText(binding.cardNameText, linkedCardViewModelData.name)
        bindOptionalText(binding.cardNumberText, linkedCardViewModelData.number)
        bindOptionalText(binding.cardExpiryText, expiry)

        // A null number becomes an empty string in the description.
        var contentDescription = itemView.resources.getString(R.string.kb_card_row_with_name_and_number_cc, linkedCardViewModelData.name, linkedCardViewModelData.number ?: "")

        itemView.contentDescription = contentDescription

        bindStatus(linkedCardViewModelData.status)
    }

    /**
     * Each call replaces the row's click handler, so a recycled holder reports taps for its
     * current data only; the analytics action is sent before the block runs.
     */
    fun bindClickable(linkedCardViewModelData: CardViewModelData, block: (CardViewModelData) -> Unit) {
        bind(linkedCardViewModelData)
        itemView.setOnClickListener {
            AnalyticsFacade.reportAction(TouchAction.TouchOnAccountDetailsCardsRowItemAction)
            block(linkedCardViewModelData)
        }
    }
}
