/*
 * Shows a list of RalroDexViewModelData sections in a RecyclerView, one ApplyAndOpenViewHolder per
 * section, and passes the same listener to every bound row.
 */
package termdeposit.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import app.list.BaseViewHolder
import app.openproduct.view.RalroDexListener
import app.support.CustomSpacingDecoration
import listadapters.ListAdapterBase
import nz.co.sytevio.mobile.ui.openproduct.common.viewmodeldata.RalroDexViewModelData
import nz.co.sytevio.mobile.ui.openproduct.landing.viewmodels.ApplyAndOpenViewHolder

class ApplyAndOpenAdapter(private val listener: RalroDexListener) : ListAdapterBase(), CustomSpacingDecoration.ItemFilter {
    private var sections = emptyList<RalroDexViewModelData>()

    /**
     * Replaces the whole list and redraws every row with notifyDataSetChanged, so no item
     * animations run.
     */
    fun setSections(value: List<RalroDexViewModelData>) {
        sections = value
        notifyDataSetChanged()
    }

    override fun getItemCount() = sections.size
    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        (holder as? ApplyAndOpenViewHolder)?.bind(sections[position], listener)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        return ApplyAndOpenViewHolder.create(LayoutInflater.from(parent.context), parent)
    }

    /**
     * Every position passes the spacing decoration's filter, so spacing applies to all rows.
     */
    override fun accepts(position: Int): Boolean {
        return true
    }
}
