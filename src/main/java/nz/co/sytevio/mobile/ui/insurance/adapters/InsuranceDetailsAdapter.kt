/*
 * Shows a list of insurance detail rows, clickable info rows and text headers, and tells divider
 * and spacing decorations how to draw around them. Assigning viewModelListData diffs the old list
 * against the new one and dispatches the changes to the adapter. getItemViewType maps each row's
 * class to a code, onCreateViewHolder builds the matching holder from that code, and
 * onBindViewHolder casts the row to the matching data type. The divider and spacing callbacks all
 * read the same list through getItemViewType.
 */
package nz.co.sytevio.mobile.ui.insurance.adapters

import android.view.LayoutInflater
import android.view.ViewGroup

import app.base2.InstructionRow

import app.list.BaseViewHolder

import app.support.CustomSpacingDecoration
import app.support.DividerDecoration

import extensions.AdapterDiffUpdater as RecyclerViewExtensions

import insurance.listeners.InsuranceDetailListener

import galtetor.list.TextHeaderViewHolder

import ui.others.info.ClickableInfoViewHolder

import listadapters.ListAdapterBase

import kotlin.properties.Delegates

import nz.co.sytevio.mobile.R
import nz.co.sytevio.mobile.ui.accounts.viewmodeldata.StringOrIntTitleViewModel
import nz.co.sytevio.mobile.ui.insurance.viewholders.InsuranceDetailViewHolder
import nz.co.sytevio.mobile.ui.insurance.viewmodeldata.InsuranceDetailItemViewModelData
import nz.co.sytevio.mobile.ui.others.viewmodeldata.ClickableInfoViewModelData

class InsuranceDetailsAdapter(
    private val listener: InsuranceDetailListener
) : ListAdapterBase(),
    DividerDecoration.DividerFilter,
    CustomSpacingDecoration.ItemFilter,
    DividerDecoration.DividerAdapter,
    RecyclerViewExtensions {

    /**
     * Every position gets the same zero-margin extra space, so spacing never varies by row.
     */
    override fun getExtraSpaceRes(position: Int): Int {
        return R.dimen.margin_none
    }

    /**
     * Picks headers except one at the very top; for rows [header, detail, header], only position 2
     * is accepted.
     */
    override fun accepts(position: Int): Boolean {
        return position != 0 && isHeader(position)
    }

    // Dispatches the changes between the old and new list to the adapter.
    var viewModelListData: List<InstructionRow> by Delegates.observable(listOf()) { _, oldList, newList ->
        updateWithDiff(oldList, newList) { oldViewModel, newViewModel ->
            oldViewModel == newViewModel
        }
    }

    override fun getItemCount(): Int = viewModelListData.size

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        // A position outside the list gives null, and the bind is skipped instead of failing.
        val item = getItemAt(position) ?: return
        // Each cast relies on getItemViewType having chosen the holder from this same row's class;
        // a header whose title is null is left unset.
        when (holder) {
            is InsuranceDetailViewHolder -> holder.bind(
                item as InsuranceDetailItemViewModelData,
                listener::onDetailItemSelected
            )
            is ClickableInfoViewHolder -> holder.bindClickableInfo(
                item as ClickableInfoViewModelData,
                listener::onLinkSelected
            )
            is TextHeaderViewHolder -> (item as StringOrIntTitleViewModel).title?.let {
                holder.setTitle(it)
            }
            else -> throw IllegalArgumentException("Unsupported view type")
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        // These codes must match the ones returned by getItemViewType; a row of any other class
        // gets the super code and lands on the throwing branch.
        return when (viewType) {
            100 -> InsuranceDetailViewHolder.create(
                layoutInflater,
                parent
            )
            200 -> ClickableInfoViewHolder.create(parent)
            300 -> TextHeaderViewHolder.create(parent)
            else -> throw RuntimeException("Unknown view type")
        }
    }

    /**
     * No divider is drawn under headers or clickable info rows.
     */
    override fun shouldDraw(position: Int): Boolean = !isHeader(position) && !isClickableInfo(position)

    /**
     * For rows [header, detail, detail, header, detail, info], positions 2, 4 and 5 end a group: 2
     * precedes a header, 4 precedes the info row and 5 is last.
     */
    override fun isLastInGroup(position: Int): Boolean =
            position == viewModelListData.size - 1 || isFollowedByClickableInfo(position) || isFollowedByHeader(position)

    /**
     * The bound check keeps position + 1 inside the list; the last row is handled instead by the
     * size check in isLastInGroup.
     */
    private fun isFollowedByClickableInfo(position: Int): Boolean =
        (position < viewModelListData.lastIndex) && isClickableInfo(
            position + 1
        )

    private fun isFollowedByHeader(position: Int): Boolean = (position < viewModelListData.lastIndex) && isHeader(
        position + 1
    )

    override fun getItemViewType(position: Int): Int {
        val item = getItemAt(position)
        return when {
            item is InsuranceDetailItemViewModelData -> 100
            item is ClickableInfoViewModelData -> 200
            item is StringOrIntTitleViewModel -> 300
            else -> super.getItemViewType(position)
        }
    }

    /**
     * Returns null for any index outside 0..lastIndex, which includes every index of an empty
     * list.
     */
    private fun getItemAt(position: Int): InstructionRow? {
        return if (position in 0..viewModelListData.lastIndex) {
            viewModelListData[position]
        } else null
    }

    private fun isClickableInfo(position: Int): Boolean =
        getItemViewType(position) == 200

    private fun isHeader(position: Int): Boolean = getItemViewType(position) == 300


    companion object {
    }
}
