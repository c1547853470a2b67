/*
 * Lists open-product terms, final-term items, info blocks and text headers in one RecyclerView and
 * tells the attached decorations where to draw. Setting items diffs the old list against the new
 * one. getItemViewType maps each row's class to a view-type constant. onCreateViewHolder and
 * onBindViewHolder dispatch on that constant or on the holder class. The divider and spacing
 * filters query the same view types, so dividers are drawn only between rows that are not both
 * terms.
 */
package nz.co.sytevio.mobile.ui.openproduct.common.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import app.base2.InstructionRow
import app.list.BaseViewHolder
import app.openproduct.view2.ProductSelectionListener
import app.support.CustomSpacingDecoration
import app.support.DividerDecoration
import extensions.AdapterDiffUpdater as RecyclerViewExtensions
import galtetor.list.TextHeaderViewHolder
import listadapters.ListAdapterBase
import kotlin.properties.Delegates
import nz.co.sytevio.mobile.ui.accounts.viewmodeldata.StringOrIntTitleViewModel
import nz.co.sytevio.mobile.ui.openproduct.common.viewholders.FinalTermItemViewHolder
import nz.co.sytevio.mobile.ui.openproduct.common.viewholders.TermsViewHolder
import nz.co.sytevio.mobile.ui.openproduct.common.viewmodeldata.FinalItemViewModelData
import nz.co.sytevio.mobile.ui.openproduct.common.viewmodeldata.TermItemViewModelData
import ui.others.info.MixedInfoViewHolder
import nz.co.sytevio.mobile.ui.others.viewmodeldata.InfoViewModelData

class AdditionalTermsAdapter : ListAdapterBase(), RecyclerViewExtensions, DividerDecoration.DividerFilter,
    CustomSpacingDecoration.ItemFilter {

    /**
     * Each assignment diffs the previous list against the new one using equals, so rows must
     * implement equality for unchanged items to be kept.
     */
    var items: List<InstructionRow> by Delegates.observable(emptyList<InstructionRow>()) { _, old, new ->
        updateWithDiff(old, new) { oldViewModel, newViewModel -> oldViewModel == newViewModel }
    }

    /**
     * Must be assigned before the first bind of a term or final-term row, or access throws.
     */
    lateinit var adapterHost: ProductSelectionListener

    /**
     * The last row never qualifies. For 5 items only positions 0 to 3 can get a divider, and only
     * where isBoundaryAt holds.
     */
    private fun isSeparatorVisible(position: Int): Boolean {
        return position in 0 until items.lastIndex && isBoundaryAt(position)
    }

    /**
     * False only when this row and the next are both terms, so a run of consecutive terms shows no
     * dividers between them.
     */
    private fun isBoundaryAt(position: Int): Boolean {
        return !(getItemViewType(position + 1) == TERM_TYPE && getItemViewType(position) == TERM_TYPE)
    }

    /**
     * The casts rely on getItemViewType having chosen the holder from the same row class.
     */
    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        when (holder) {
            is TermsViewHolder -> holder.bind(items[position] as TermItemViewModelData, adapterHost)
            is FinalTermItemViewHolder -> holder.bind(items[position] as FinalItemViewModelData, adapterHost)
            is MixedInfoViewHolder -> holder.bindInfo(items[position] as InfoViewModelData)
            is TextHeaderViewHolder -> holder.setTitleRes((items[position] as StringOrIntTitleViewModel).titleResID)
        }
    }

    /**
     * A row whose class is unmapped falls to super.getItemViewType and ends in the exception
     * below.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder =
        when (viewType) {
            TERM_TYPE -> TermsViewHolder.Factory.inflate(LayoutInflater.from(parent.context), parent)
            FINAL_TERM_TYPE -> FinalTermItemViewHolder.Factory.inflate(LayoutInflater.from(parent.context), parent)
            HEADER_TYPE -> MixedInfoViewHolder.ViewHolderFactory.create(parent)
            TEXT_TITLE_HEADER_TYPE -> TextHeaderViewHolder.create(parent)
            else -> throw RuntimeException("Not Expected - $viewType")
        }


    override fun getItemViewType(position: Int): Int {
        return when (items[position]) {
            is TermItemViewModelData -> TERM_TYPE
            is FinalItemViewModelData -> FINAL_TERM_TYPE
            is InfoViewModelData -> HEADER_TYPE
            is StringOrIntTitleViewModel -> TEXT_TITLE_HEADER_TYPE
            else -> super.getItemViewType(position)
        }
    }

    override fun getItemCount(): Int = items.size

    override fun shouldDraw(position: Int) = isSeparatorVisible(position)

    /**
     * Spacing goes on text headers at any position except the first row.
     */
    override fun accepts(position: Int) = position in 1..items.lastIndex && getItemViewType(position) == TEXT_TITLE_HEADER_TYPE

    companion object {
        const val TERM_TYPE = 100
        const val FINAL_TERM_TYPE = 200
        const val HEADER_TYPE = 300
        const val TEXT_TITLE_HEADER_TYPE = 400
    }


}
