/*
 * Shows a mixed list of maturity-detail and instruction rows in a RecyclerView, with one view type
 * per row class. getItemViewType maps each row's runtime class to a view-type constant,
 * onCreateViewHolder maps that constant to a holder, and onBindViewHolder casts the row back by
 * holder class, so all three mappings must change together. accepts and shouldDraw answer the
 * decoration filters by looking at neighbouring rows. setItems replaces the whole list, and the
 * notify helpers report single-row changes.
 */
package ui

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.base2.InstructionRow
import app.list.BaseViewHolder
import app.support.CustomSpacingDecoration
import app.support.DividerDecoration
import ui.others.info.MixedInfoViewHolder
import galtetor.list.TextHeaderViewHolder
import listadapters.ListAdapterBase
import ui.accounts.viewholders.MaturityDetailsViewHolder
import nz.co.sytevio.mobile.ui.accounts.viewholders.ActionViewHolder
import nz.co.sytevio.mobile.ui.accounts.viewholders.InstructionViewHolder
import nz.co.sytevio.mobile.ui.accounts.viewholders.InterestFrequencyViewHolder
import nz.co.sytevio.mobile.ui.accounts.viewholders.PrincipalTermViewHolder
import nz.co.sytevio.mobile.ui.accounts.viewholders.TargetViewHolder
import nz.co.sytevio.mobile.ui.accounts.viewmodeldata.InstructionsViewModel
import nz.co.sytevio.mobile.ui.accounts.viewmodeldata.MaturityDetailsRow
import nz.co.sytevio.mobile.ui.others.viewmodeldata.InfoViewModelData

class MaturityDetailsAdapter(private val listener: Listener) : ListAdapterBase(), DividerDecoration.DividerFilter, CustomSpacingDecoration.ItemFilter {

    /**
     * Holds the list passed to setItems by reference; every position lookup indexes into it, so it
     * must not change without a matching notify call.
     */
    private var items: List<InstructionRow> = emptyList()

    /**
     * Unknown view types throw; each constant returned by getItemViewType has a branch here.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder = when (viewType) {
        VIEW_TYPE_HEADER -> TextHeaderViewHolder.create(parent)
        VIEW_TYPE_URL -> MaturityDetailsViewHolder.create(parent)
        VIEW_TYPE_ACTION -> ActionViewHolder.create(parent)
        VIEW_TYPE_TERM -> PrincipalTermViewHolder.create(parent)
        VIEW_TYPE_INTEREST_FREQUENCY -> InterestFrequencyViewHolder.create(parent)
        VIEW_TYPE_TARGET -> TargetViewHolder.create(parent)
        VIEW_TYPE_NVP -> InstructionViewHolder.create(parent)
        VIEW_TYPE_MIXED -> MixedInfoViewHolder.create(parent)

        else -> throw RuntimeException("Not supported")
    }

    /**
     * Each cast relies on getItemViewType having picked this holder for the same row class, so a
     * mismatched row throws ClassCastException; a holder class not listed is left unbound.
     */
    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        when (holder) {
            is TextHeaderViewHolder -> holder.setTitleRes((items[position] as MaturityDetailsRow.Header).label)
            is MaturityDetailsViewHolder -> holder.bind(items[position] as MaturityDetailsRow.Url, listener)
            is PrincipalTermViewHolder -> holder.bindRow(items[position] as InstructionsViewModel.TermViewModel, listener)
            is ActionViewHolder -> holder.bindRow(items[position] as InstructionsViewModel.ActionViewModel, listener)
            is InterestFrequencyViewHolder -> holder.bindRow(items[position] as InstructionsViewModel.InterestFrequencyViewModel, listener)
            is TargetViewHolder -> holder.bindRow(items[position] as InstructionsViewModel.TargetViewModel, listener)
            is InstructionViewHolder -> holder.bindNvp(items[position] as MaturityDetailsRow.Nvp)
            is MixedInfoViewHolder -> holder.bindInfo(items[position] as InfoViewModelData)
        }
    }

    /**
     * Stores the given list itself rather than a copy, then redraws every row.
     */
    fun setItems(value: List<InstructionRow>) {
        items = value
        notifyDataSetChanged()
    }

    /**
     * Any row class outside these eight throws, so a new row type needs a constant, a holder
     * branch and a bind branch.
     */
    override fun getItemViewType(position: Int) = when (items[position]) {
        is MaturityDetailsRow.Header -> VIEW_TYPE_HEADER
        is MaturityDetailsRow.Nvp -> VIEW_TYPE_NVP
        is MaturityDetailsRow.Url -> VIEW_TYPE_URL
        is InstructionsViewModel.TermViewModel -> VIEW_TYPE_TERM
        is InstructionsViewModel.TargetViewModel -> VIEW_TYPE_TARGET
        is InstructionsViewModel.ActionViewModel -> VIEW_TYPE_ACTION
        is InfoViewModelData -> VIEW_TYPE_MIXED
        is InstructionsViewModel.InterestFrequencyViewModel -> VIEW_TYPE_INTEREST_FREQUENCY
        else -> throw RuntimeException("Not supported ${items[position]}")
    }

    /**
     * True for a header at position 2 or later whose previous row is not info data; testing
     * position > 1 first keeps the position - 1 lookup in bounds. With rows [Header, Nvp, Nvp,
     * Header, Nvp], accepts(3) is true and accepts(0) is false.
     */
    override fun accepts(position: Int): Boolean =
            position > 1 && items[position] is MaturityDetailsRow.Header && !isPrecededByInfo(position)

    /**
     * Content rows return true when the next row is an accepted header or, for Nvp, action and
     * target rows, when they are last; isLastItem runs first so the look-ahead is skipped for the
     * final row. With the rows above, shouldDraw(2) is true because accepts(3) is, shouldDraw(1)
     * is false, and shouldDraw(4) is true. Info rows always give false, and headers and URL rows
     * always give true.
     */
    override fun shouldDraw(position: Int): Boolean = when (items[position]) {
        is MaturityDetailsRow.Nvp -> isLastItem(position) || isFollowedByHeader(position)
        is InstructionsViewModel.TermViewModel -> isFollowedByHeader(position)
        is InstructionsViewModel.ActionViewModel -> isLastItem(position) || isFollowedByHeader(position)
        is InstructionsViewModel.InterestFrequencyViewModel -> isFollowedByHeader(position)
        is InstructionsViewModel.TargetViewModel -> isLastItem(position) || isFollowedByHeader(position)
        is InfoViewModelData -> false
        else -> true
    }

    private fun isLastItem(position: Int) = items.size - 1 == position

    /**
     * Reads the next row, so position must not be the last index or the lookup runs past the end.
     */
    private fun isFollowedByHeader(position: Int) = accepts(position + 1)

    /**
     * Needs position >= 1, which accepts guarantees by checking position > 1 first.
     */
    private fun isPrecededByInfo(position: Int) = items[position - 1] is InfoViewModelData

    override fun getItemCount() = items.size

    /**
     * These three helpers skip RecyclerView.NO_POSITION, which is -1, so a lookup that found no
     * row sends no notification.
     */
    fun notifyItemChangedSafely(position: Int) {
        if (position != RecyclerView.NO_POSITION) {
            notifyItemChanged(position)
        }
    }

    fun notifyItemInsertedSafely(position: Int) {
        if (position != RecyclerView.NO_POSITION) {
            notifyItemInserted(position)
        }
    }

    fun notifyItemRemovedSafely(position: Int) {
        if (position != RecyclerView.NO_POSITION) {
            notifyItemRemoved(position)
        }
    }

    /**
     * Ids that link getItemViewType to onCreateViewHolder; the values only need to be distinct.
     */
    companion object {
        private const val VIEW_TYPE_HEADER = 100
        private const val VIEW_TYPE_URL = 200
        private const val VIEW_TYPE_ACTION = 300
        private const val VIEW_TYPE_TERM = 400
        private const val VIEW_TYPE_INTEREST_FREQUENCY = 500
        private const val VIEW_TYPE_TARGET = 600
        private const val VIEW_TYPE_NVP = 700
        private const val VIEW_TYPE_MIXED = 800
    }

    /**
     * Passed to the URL, term, action, interest-frequency and target holders when they bind;
     * header, name-value and info rows never get it.
     */
    interface Listener {
        fun onItemSelected(item: InstructionRow)
    }

}
