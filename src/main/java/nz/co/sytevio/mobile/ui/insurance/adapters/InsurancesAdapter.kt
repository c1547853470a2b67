/*
 * Shows insurance rows and clickable info rows, and decides per row whether a divider is drawn.
 * Assigning viewModelListData diffs the old list against the new one and dispatches the changes to
 * the adapter. getItemViewType turns each row's class into code 100 or 200, onCreateViewHolder
 * turns that code into a holder, and onBindViewHolder casts the row to the holder's data type and
 * wires in the listener.
 */
package nz.co.sytevio.mobile.ui.insurance.adapters

import android.view.LayoutInflater
import android.view.ViewGroup

import app.base2.InstructionRow

import app.list.BaseViewHolder

import app.support.DividerDecoration

import extensions.AdapterDiffUpdater as RecyclerViewExtensions

import insurance.listeners.InsuranceItemListener

import ui.others.info.ClickableInfoViewHolder

import listadapters.ListAdapterBase

import kotlin.properties.Delegates

import nz.co.sytevio.mobile.ui.insurance.viewholders.InsuranceViewHolder
import nz.co.sytevio.mobile.ui.insurance.viewmodeldata.InsuranceItemViewModelData
import nz.co.sytevio.mobile.ui.others.viewmodeldata.ClickableInfoViewModelData

class InsurancesAdapter(private val listener: InsuranceItemListener) : ListAdapterBase(), DividerDecoration.DividerFilter,
    RecyclerViewExtensions {

    // Dispatches the changes between the old and new list to the adapter.
    var viewModelListData: List<InstructionRow> by Delegates.observable(listOf()) { _, oldList, newList ->
        updateWithDiff(oldList, newList) { oldViewModel, newViewModel ->
            oldViewModel == newViewModel
        }
    }

    override fun getItemCount() = viewModelListData.size

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        // Out-of-range positions bind nothing, and a holder of any other kind is left unbound.
        getItemAt(position)?.let { item ->
            when (holder) {
                is InsuranceViewHolder -> {
                    holder.bind(
                        item as InsuranceItemViewModelData, listener::onItemSelected
                    )
                }
                is ClickableInfoViewHolder -> holder.bindClickableInfo(
                    item as ClickableInfoViewModelData, listener::onLinkSelected
                )
            }
        }
    }

    /**
     * For rows [insurance, insurance, info], dividers are drawn at positions 0 and 1 only, because
     * position 2 is both last and an info row.
     */
    override fun shouldDraw(position: Int): Boolean {
        return !isLastOrClickableInfo(position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        // A row of any other class gets the super type code and lands on the throwing branch.
        return when (viewType) {
            100 -> InsuranceViewHolder.create(
                layoutInflater, parent
            )
            200 -> ClickableInfoViewHolder.create(parent)
            else -> throw RuntimeException("Unknown view type")
        }
    }

    override fun getItemViewType(position: Int): Int {
        val item = getItemAt(position)
        return when {
            item is InsuranceItemViewModelData -> 100
            item is ClickableInfoViewModelData -> 200
            else -> super.getItemViewType(position)
        }
    }

    private fun isLastOrClickableInfo(position: Int): Boolean {
        return viewModelListData.lastIndex == position || getItemViewType(position) == 200
    }

    /**
     * Returns null for any index outside 0..lastIndex, so a position past the end yields no row
     * instead of an exception.
     */
    private fun getItemAt(position: Int): InstructionRow? {
        return if (position in 0..viewModelListData.lastIndex) {
            viewModelListData[position]
        } else null
    }

    companion object {
    }
}
