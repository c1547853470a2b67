/*
 * Binds one card in a card list: its design image, name, number and expiry line, plus a status
 * badge and image dimming chosen from the card status. Text fields with null values are hidden
 * rather than left blank. A tap on the whole row passes the card data to the selection listener.
 * Each status path sets both the image alpha and the badge, so a recycled row does not keep the
 * look of the card bound before it.
 */
package app.cards.viewholder

import android.util.TypedValue
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import app.cards.CardManagerSelectionListener
import app.list.BaseViewHolder
import app.support.AppUtils
import app.ui.binding.CardListItemBinding
import app.ui.extensions.getAlphaNone
import app.ui.extensions.getFloatFromDimen
import app.ui.extensions.setInvisibleOrGone
import app.ui.extensions.setVisible
import nz.co.sytevio.mobile.R
import nz.co.sytevio.mobile.ui.cards.states.CardStatus
import nz.co.sytevio.mobile.ui.cards.viewmodeldata.CardViewModelData

internal class CardViewHolder(private val binding: CardListItemBinding) : BaseViewHolder(binding.root) {
    fun bind(viewModelData: CardViewModelData, listener: CardManagerSelectionListener) = binding.run {
        cardImage.setImageResource(viewModelData.cardDesignResID)

        setTextOrHide(cardNameText, viewModelData.name)
        setTextOrHide(cardNumberText, viewModelData.number)

        // A non-null expiry date is wrapped in the formatted expires string. A null date stays
        // null through the elvis fallback, which hides the view.
        setTextOrHide(expiryDateText, viewModelData.expiryDate?.let { itemView.resources.getString(R.string.kb_expires_date, it) } ?: viewModelData.expiryDate)

        applyStatus(viewModelData.status)
        itemView.setOnClickListener { listener.onCardManagerSelected(viewModelData) }
    }

    /**
     * Setting isVisible to false makes the view GONE, so a missing value frees its space in the
     * row.
     */
    private fun setTextOrHide(view: TextView, string: String?) = view.run {
        text = string
        isVisible = string != null
    }

    private fun applyStatus(status: CardStatus) {
        // Only Blocked and PendingDelivery get a badge; every other status falls to the normal
        // look.
        when (status) {
            CardStatus.Blocked -> applyBlockedStatus()
            CardStatus.PendingDelivery -> applyPendingStatus()
            else -> applyNormalStatus()
        }
    }

    private fun applyNormalStatus() {
        binding.apply {
            cardImage.alpha = TypedValue().getAlphaNone(itemView.resources)
            cardStatusText.setInvisibleOrGone()
        }
    }

    private fun applyBlockedStatus() {
        binding.apply {
            // Blocked and pending rows share the same dimmed image alpha and differ only in badge
            // text, text colour and background.
            cardImage.alpha = TypedValue().getFloatFromDimen(itemView.resources, R.dimen.alpha_0_1)

            cardStatusText.text = itemView.resources.getString(R.string.kb_blocked)
            cardStatusText.setTextColor(AppUtils.getColorCompat(itemView.context, R.color.te_ao_marama))
            cardStatusText.background = ContextCompat.getDrawable(itemView.context, R.drawable.bg_rounded_corner_alert)
            cardStatusText.setVisible()
        }
    }

    private fun applyPendingStatus() {
        binding.apply {
            cardImage.alpha = TypedValue().getFloatFromDimen(itemView.resources, R.dimen.alpha_0_1)

            cardStatusText.text = itemView.resources.getString(R.string.kb_pending)
            cardStatusText.setTextColor(AppUtils.getColorCompat(itemView.context, R.color.te_po))
            cardStatusText.background = ContextCompat.getDrawable(itemView.context, R.drawable.bg_rounded_corner_warning)
            cardStatusText.setVisible()
        }
    }

    companion object Factory {
        fun create(parent: ViewGroup): CardViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            val binding = CardListItemBinding.inflate(inflater, parent, false)
            return CardViewHolder(binding)
        }
    }
}
