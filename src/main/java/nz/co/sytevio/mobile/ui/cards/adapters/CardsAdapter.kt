/*
 * Shows cards alongside order and apply entries. Each item class maps to a view type, a holder and
 * a bind call. Card rows receive the whole listener, while order and apply rows receive only its
 * onCardManagerSelected callback. Assigning viewModelListData runs a diff update through
 * ViewModelListObservable.
 */
package nz.co.sytevio.mobile.ui.cards.adapters

import android.view.ViewGroup
import app.cards.CardManagerSelectionListener
import app.cards.viewholder.CardViewHolder
import app.cards.viewholder.OrderOrApplyCardViewHolder
import app.list.BaseViewHolder
import extensions.AdapterDiffUpdater as RecyclerViewExtensions
import listadapters.ListAdapterBase
import app.base2.InstructionRow as BaseViewModelData
import nz.co.sytevio.mobile.ui.cards.viewmodeldata.ApplyCreditCardViewModelData
import nz.co.sytevio.mobile.ui.cards.viewmodeldata.CardViewModelData
import nz.co.sytevio.mobile.ui.cards.viewmodeldata.OrderNewEveryDayCardViewModelData

class CardsAdapter(
    private val listener: CardManagerSelectionListener
) : ListAdapterBase(), RecyclerViewExtensions {
    /**
     * Order and apply use separate ids even though both create the same holder class.
     */
    companion object {
        private const val CARD_VIEW_TYPE = 100
        private const val ORDER_NEW_EVERYDAY_CARD_VIEW_TYPE = 200
        private const val APPLY_NEW_CREDIT_CARD_VIEW_TYPE = 300
    }

    /**
     * Delegate that passes the old and new lists to updateWithDiff on every assignment.
     */
    private val viewModelListObservable = ViewModelListObservable(emptyList(), this)
    var viewModelListData by viewModelListObservable

    override fun onBindViewHolder(
        holder: BaseViewHolder,
        position: Int
    ) {
        // Dispatches on the item class and then casts the holder, so the holder must come from the
        // matching view type. Items of other classes are left unbound.
        when (val item = getItemAt(position)) {
            is CardViewModelData -> (holder as CardViewHolder)
                .bind(item, listener)
            is OrderNewEveryDayCardViewModelData ->
                (holder as OrderOrApplyCardViewHolder).bind(item, listener::onCardManagerSelected)
            is ApplyCreditCardViewModelData ->
                (holder as OrderOrApplyCardViewHolder).bind(item, listener::onCardManagerSelected)
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BaseViewHolder = when (viewType) {
        CARD_VIEW_TYPE -> CardViewHolder.create(parent)
        // Order and apply types build the same holder; the bind step tells them apart by item
        // class.
        ORDER_NEW_EVERYDAY_CARD_VIEW_TYPE -> OrderOrApplyCardViewHolder.create(parent)
        APPLY_NEW_CREDIT_CARD_VIEW_TYPE -> OrderOrApplyCardViewHolder.create(parent)
        else -> throw IllegalArgumentException("Unsupported Card Type view holder was requested")
    }

    /**
     * Any other item maps to -1, which onCreateViewHolder rejects by throwing.
     */
    override fun getItemViewType(position: Int): Int {
        return when (getItemAt(position)) {
            is CardViewModelData -> CARD_VIEW_TYPE
            is OrderNewEveryDayCardViewModelData -> ORDER_NEW_EVERYDAY_CARD_VIEW_TYPE
            is ApplyCreditCardViewModelData -> APPLY_NEW_CREDIT_CARD_VIEW_TYPE
            else -> -1
        }
    }

    /**
     * For an empty list lastIndex is -1, the range 0..-1 is empty, and every position gives null.
     */
    private fun getItemAt(position: Int): BaseViewModelData? =
        when (position) {
            in 0..viewModelListData.lastIndex -> viewModelListData[position]
            else -> null
        }

    override fun getItemCount(): Int = viewModelListData.size
}
