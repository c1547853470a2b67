/*
 * Shows calculator rows in a RecyclerView, with two kinds of row: a main heading row and a link
 * row. The kind is chosen by the class of each item in viewModelListData. getItemViewType turns
 * the item's class into a view type, and onCreateViewHolder turns that type into a holder.
 * onBindViewHolder matches the holder back to its item and wires the matching listener callback.
 * Assigning a new list compares it with the previous one through updateWithDiff.
 */
package nz.co.sytevio.mobile.ui.calculators.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import app.base2.InstructionRow
import selrelix.CalculatorLinkViewHolder
import selrelix.CalculatorTypeViewHolder
import calculators.callbacks.CalculatorsListener
import extensions.AdapterDiffUpdater as RecyclerViewExtensions
import kotlin.properties.Delegates
import listadapters.ListAdapterBase
import nz.co.sytevio.mobile.ui.calculators.viewmodeldata.CalculatorsMainViewModelData
import nz.co.sytevio.mobile.ui.calculators.viewmodeldata.CalculatorsViewModelData
import app.support.DividerDecoration
import app.list.BaseViewHolder

class CalculatorsAdapter(
    private val listener: CalculatorsListener,
) : ListAdapterBase(), DividerDecoration.DividerFilter, RecyclerViewExtensions {

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        when (holder) {
            is CalculatorTypeViewHolder -> {
                // The cast relies on the item at this position being main data, which holds
                // because this holder was created from getItemViewType for the same position.
                holder.bind(getItemOrNull(position) as CalculatorsMainViewModelData, listener::onCalculatorsMainDataLoaded)
            }
            is CalculatorLinkViewHolder -> {
                holder.bind(getItemOrNull(position) as CalculatorsViewModelData, listener::onCalculatorsDataLoaded)
            }
        }
    }

    /**
     * Returns true for every position, so the divider filter never leaves a row out.
     */
    override fun shouldDraw(position: Int): Boolean = true

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            mainViewType -> CalculatorTypeViewHolder.create(inflater, parent)
            calculatorViewType -> CalculatorLinkViewHolder.create(inflater, parent)
            else -> throw IllegalArgumentException("Not expecting this type - $viewType")
        }
    }

    /**
     * Each assignment passes the old and new lists to updateWithDiff, with data-class equality
     * deciding whether two rows match. The list starts empty, so getItemCount begins at 0.
     */
    var viewModelListData: List<InstructionRow> by Delegates.observable(emptyList()) { _, oldValue, newValue ->
        updateWithDiff(oldValue, newValue) { oldViewModel, newViewModel -> oldViewModel == newViewModel }
    }

    override fun getItemViewType(position: Int): Int {
        return when (getItemAt(position)) {
            is CalculatorsMainViewModelData -> mainViewType
            is CalculatorsViewModelData -> calculatorViewType
            else -> throw RuntimeException("Not supported item")
        }
    }

    private fun getItemOrNull(position: Int) =
        if (position in viewModelListData.indices) viewModelListData[position] else null

    private fun getItemAt(position: Int) =
        if (position >= 0 && position <= viewModelListData.lastIndex) viewModelListData[position] else null

    override fun getItemCount(): Int = viewModelListData.size

    companion object {
        private val mainViewType = 0
        /**
         * Evaluates to 1, which keeps the two view types distinct.
         */
        private val calculatorViewType = mainViewType + 1
    }
}
