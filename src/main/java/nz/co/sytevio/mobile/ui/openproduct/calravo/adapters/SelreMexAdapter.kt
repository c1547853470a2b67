/*
 * Shows a list of card designs in a RecyclerView, binding each row into a SelreMexViewHolder
 * together with the previously chosen design and the click listener. The owner assigns
 * viewModelListData and previousCardDesign, and the list reaches the RecyclerView through
 * updateWithDiff.
 */
package nz.co.sytevio.mobile.ui.openproduct.calravo.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import app.base2.InstructionRow as BaseViewModelData
import app.calravo.contracts.CardDesignSelectListener
import extensions.AdapterDiffUpdater as RecyclerViewExtensions
import kotlin.properties.Delegates
import listadapters.ListAdapterBase
import nz.co.sytevio.mobile.ui.openproduct.calravo.viewholders.SelreMexViewHolder
import nz.co.sytevio.mobile.ui.openproduct.calravo.viewmodeldata.SelreMexViewModelData
import app.list.BaseViewHolder

class SelreMexAdapter(private val listener: CardDesignSelectListener
) : ListAdapterBase(), RecyclerViewExtensions {
    /**
     * Only reassigning the property fires the observer, which passes the old and new lists to
     * updateWithDiff with equality as the item comparison; changing a list in place notifies
     * nothing.
     */
    var viewModelListData: List<SelreMexViewModelData> by Delegates.observable(emptyList()) { _, oldValue, newValue ->
        updateWithDiff(oldValue, newValue) { oldViewModel, newViewModel -> oldViewModel == newViewModel }
    }

    /**
     * Must be assigned before any row binds into a SelreMexViewHolder, because reading an unset
     * lateinit throws UninitializedPropertyAccessException.
     */
    lateinit var previousCardDesign: SelreMexViewModelData

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        // Positions outside the list give null, so binding is skipped.
        getItemAt(position)?.let { viewModelData ->
            val selreMexViewHolder = holder as? SelreMexViewHolder
            // The safe call skips other holder types without evaluating its arguments, so
            // previousCardDesign is only read for this holder.
            selreMexViewHolder?.bind(viewModelData as SelreMexViewModelData, previousCardDesign, listener)
        }
    }

    private fun getItemAt(position: Int): BaseViewModelData? {
        // On an empty list lastIndex is -1 and the range is empty; with three items the range is
        // 0..2, so position 3 returns null.
        if (position in 0..viewModelListData.lastIndex) {
            return viewModelListData[position]
        }
        return null
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        // Every view type gets the same holder.
        return SelreMexViewHolder.create(LayoutInflater.from(parent.context), parent)
    }

    override fun getItemCount(): Int {
        return viewModelListData.size
    }
}
