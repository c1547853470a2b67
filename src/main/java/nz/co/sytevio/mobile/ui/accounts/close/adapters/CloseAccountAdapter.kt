/*
 * Shows the rows of a close-account summary in a RecyclerView. Each row's class is mapped to a
 * numeric view type, a holder is created for that type, and rows are bound by checking the
 * holder's class. Assigning a new list to items passes the old and new lists to applyDiff.
 * shouldDraw decides where dividers go by looking at the view types of a row and the row after it.
 */
package nz.co.sytevio.mobile.ui.accounts.close.adapters

import android.view.ViewGroup
import app.base2.InstructionRow
import app.closeaccount2.CloseAccountImageViewHolder
import app.closeaccount2.CloseAccountSummaryViewHolder
import app.closeaccount2.CloseAccountTransferViewHolder
import app.closeaccount2.CloseAccountWarningViewHolder
import extensions.AdapterDiffUpdater as RecyclerViewExtensions
import galtetor.list.TextHeaderViewHolder
import ui.others.info.MixedInfoViewHolder
import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty
import listadapters.ListAdapterBase
import nz.co.sytevio.mobile.ui.accounts.close.viewmodeldata.CloseAccountSummaryDefaultItemViewModelData
import nz.co.sytevio.mobile.ui.accounts.close.viewmodeldata.CloseAccountSummaryGeneralWarningItemViewModelData
import nz.co.sytevio.mobile.ui.accounts.close.viewmodeldata.CloseAccountTransferToViewModelData
import nz.co.sytevio.mobile.ui.accounts.viewmodeldata.CloseAccountSummaryImageViewModelData
import nz.co.sytevio.mobile.ui.others.viewmodeldata.HeaderOrErrorViewModelData
import nz.co.sytevio.mobile.ui.others.viewmodeldata.InfoViewModelData
import app.support.DividerDecoration
import app.list.BaseViewHolder

class CloseAccountAdapter(
    private val transferClickListener: () -> Unit
) : ListAdapterBase(),
    DividerDecoration.DividerFilter,
    RecyclerViewExtensions {

    /**
     * Changes go through ItemsObservable only when a new list is assigned. Changing the contents
     * of the current list does not trigger afterChange.
     */
    var items: List<InstructionRow> by ItemsObservable(emptyList())

    private fun bindHeader(holder: TextHeaderViewHolder, position: Int) {
        val item = items[position] as HeaderOrErrorViewModelData
        item.title?.let { holder.setTitle(it) }
    }

    /**
     * The size check stops the neighbour lookup at the end of the list. For example, with 3 items,
     * position 2 returns false.
     */
    private fun isNextOfType(position: Int, type: Int): Boolean =
        items.size > position + 1 && getItemViewType(position + 1) == type

    // Summary images, items followed by a header or an info card, and the last non-info item
    override fun shouldDraw(position: Int): Boolean =
        !(isSummaryImageItem(position) || isFollowedByHeader(position) || isFollowedByInfo(position) || isLastNonInfoItem(position))

    /**
     * Each cast is safe only because onCreateViewHolder built this holder from the view type of
     * the same row. Holders of any other class are left unbound.
     */
    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        when (holder) {
            is TextHeaderViewHolder -> bindHeader(holder, position)
            is MixedInfoViewHolder -> holder.bindInfo(items[position] as InfoViewModelData)
            is CloseAccountImageViewHolder -> holder.bind(items[position] as CloseAccountSummaryImageViewModelData)
            is CloseAccountTransferViewHolder ->
                holder.bind(items[position] as CloseAccountTransferToViewModelData, transferClickListener)
            is CloseAccountSummaryViewHolder -> holder.bind(items[position] as CloseAccountSummaryDefaultItemViewModelData)
            is CloseAccountWarningViewHolder -> holder.bind(items[position] as CloseAccountSummaryGeneralWarningItemViewModelData)
            else -> {}
        }
    }

    /**
     * These codes must match the ones returned by getItemViewType. A row of any other class gets
     * -1, which falls to the else branch and throws.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder =
        when (viewType) {
            100 -> TextHeaderViewHolder.create(parent)
            200 -> CloseAccountImageViewHolder.create(parent)
            300 -> MixedInfoViewHolder.create(parent)
            400 -> CloseAccountTransferViewHolder.create(parent)
            500 -> CloseAccountSummaryViewHolder.create(parent)
            600 -> CloseAccountWarningViewHolder.create(parent)
            else -> throw RuntimeException("Unknown type")
        }

    /**
     * Positions outside the list come back as null from getItem and so map to -1, like rows of an
     * unlisted class.
     */
    override fun getItemViewType(pos: Int): Int =
        when (getItem(pos)) {
            is HeaderOrErrorViewModelData -> 100
            is InfoViewModelData -> 300
            is CloseAccountSummaryDefaultItemViewModelData -> 500
            is CloseAccountTransferToViewModelData -> 400
            is CloseAccountSummaryImageViewModelData -> 200
            is CloseAccountSummaryGeneralWarningItemViewModelData -> 600
            else -> -1
        }

    /**
     * Returns null instead of throwing, so a lookup one past the last index yields -1 rather than
     * an index error.
     */
    private fun getItem(position: Int): InstructionRow? =
        if (position >= 0 && position < items.size) items[position] else null

    private fun isInfoItem(position: Int): Boolean = getItemViewType(position) == 300

    private fun isSummaryImageItem(position: Int): Boolean = getItemViewType(position) == 200

    /**
     * With 4 items, position 3 gets no divider unless it is an info card. An info card at the end
     * keeps its divider.
     */
    private fun isLastNonInfoItem(position: Int): Boolean = items.lastIndex == position && !isInfoItem(position)

    private fun isFollowedByHeader(position: Int): Boolean = isNextOfType(position = position, type = 100)

    private fun isFollowedByInfo(position: Int): Boolean = isNextOfType(position = position, type = 300)

    /**
     * afterChange runs after the new list has been stored. Rows are matched with ==, so the rows'
     * own equals decides which rows count as unchanged.
     */
    private inner class ItemsObservable<T>(init: List<T>) : ObservableProperty<List<T>>(init) {
        override fun afterChange(property: KProperty<*>, oldValue: List<T>, newValue: List<T>) =
            applyDiff(this@CloseAccountAdapter, oldValue, newValue) { a, b -> a == b }
    }

    /**
     * The count is read from the current items, so it already reflects the new list by the time
     * applyDiff runs.
     */
    override fun getItemCount(): Int = items.size

    companion object
}
