/*
 * Binds one fixed-content row with an icon and a label, both given as resource ids. When the whole
 * row is tapped, it passes the row's data to a callback.
 */
package app.cards.viewholder

import android.view.LayoutInflater
import android.view.ViewGroup
import app.list.BaseViewHolder
import app.ui.binding.OrderNewCardItemBinding
import nz.co.sytevio.mobile.ui.cards.viewmodeldata.OrderOrApplyCardViewModelData

internal class OrderOrApplyCardViewHolder(
    private val binding: OrderNewCardItemBinding
) : BaseViewHolder(binding.root) {
    /**
     * leftDrawableResID and nameResID are resource ids. setText with an int resolves the string
     * resource, and the whole row is clickable.
     */
    fun bind(viewModelData: OrderOrApplyCardViewModelData, block: (OrderOrApplyCardViewModelData) -> Unit) = with(binding) {
        newCardImage.setImageResource(viewModelData.leftDrawableResID)

        orderNewEveryDayCardText.setText(viewModelData.nameResID)

        itemView.setOnClickListener { block(viewModelData) }
    }

    companion object Factory {
        fun create(parent: ViewGroup): OrderOrApplyCardViewHolder {
            // The view is inflated against the parent so its layout params fit, but it is not
            // attached; attachToRoot is false, so the caller adds it.
            val inflater = LayoutInflater.from(parent.context)
            val binding = OrderNewCardItemBinding.inflate(inflater, parent, false)
            return OrderOrApplyCardViewHolder(binding)
        }
    }
}
