/*
 * Binds one card-action switch row: it shows the label from a string resource, the checked state
 * from the data, and an icon the mapper picks from the action type. Taps reach the caller through
 * a touch listener instead of a checked-change listener. The release event is consumed, so the
 * switch does not toggle itself; the shown state changes only when bind runs again with new data.
 */
package app.cards.viewholder

import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import app.list.BaseViewHolder
import app.ui.binding.ListItemSwitchBinding
import nz.co.sytevio.mobile.ui.cards.viewmodeldata.CardActionSwitchViewModelData
import resources.mapping.CardActionMapper

internal class CardActionSwitchViewHolder(
    private val binding: ListItemSwitchBinding,
    private val cardActionIconPolicy: CardActionMapper
) : BaseViewHolder(binding.root) {

    fun bind(viewModelData: CardActionSwitchViewModelData, block: (CardActionSwitchViewModelData) -> Unit) = with(binding) {
        listItemSwitch.text = itemView.resources.getString(viewModelData.actionText)
        listItemSwitch.isChecked = viewModelData.isChecked
        actionImageView.setImageResource(cardActionIconPolicy.getActionIconRes(viewModelData.actionType))

        bindTouchListener(viewModelData, block)
    }

    private fun bindTouchListener(data: CardActionSwitchViewModelData, l: (CardActionSwitchViewModelData) -> Unit) {
        // Setting the listener replaces the one from an earlier bind, so a recycled row reports
        // its current data.
        binding.listItemSwitch.setOnTouchListener { view, event -> handleTouch(l, data, view, event) }
    }

    // Runs the block when the touch is released and consumes that event.
    private fun handleTouch(
        block: (CardActionSwitchViewModelData) -> Unit,
        viewModelData: CardActionSwitchViewModelData,
        view: View,
        event: MotionEvent
    ) = if (event.action == MotionEvent.ACTION_UP) {
        block(viewModelData)
        true
    } else {
        // Other actions, such as press and move, fall through to the switch's own handling, which
        // keeps its pressed feedback.
        false
    }

    companion object Factory {
        fun create(parent: ViewGroup, cardActionIconPolicy: CardActionMapper): CardActionSwitchViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            val binding = ListItemSwitchBinding.inflate(inflater, parent, false)

            return CardActionSwitchViewHolder(binding, cardActionIconPolicy)
        }
    }
}
