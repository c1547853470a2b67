/*
 * Holds a list of organization view models and binds each one, with a shared selection listener,
 * into a BusinessListViewHolder. setOrganizations swaps in a whole new list and refreshes every
 * row. getItemCount and onBindViewHolder both read that same list. Every view type gets the same
 * kind of holder.
 */
package businessdetails.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import app.list.BaseViewHolder
import businessdetails.OrganizationSelectedListener
import listadapters.ListAdapterBase
import nz.co.sytevio.mobile.infrastructure.adapters.businessdetails.viewholders.BusinessListViewHolder
import nz.co.sytevio.mobile.ui.settings.businessdetails.viewmodels.OrganizationsViewModel

class BusinessListAdapter : ListAdapterBase() {
    private var organizations = ArrayList<OrganizationsViewModel>()
    private var selectionListener : OrganizationSelectedListener? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return BusinessListViewHolder.create(inflater, parent)
    }

    fun setOrganizations(organizationsAL: ArrayList<OrganizationsViewModel>) {
        // The caller's list is kept by reference. Changes the caller makes to it later only reach
        // the screen after another notify call.
        this.organizations = organizationsAL
        notifyDataSetChanged()
    }

    private fun getOrganization(position: Int): OrganizationsViewModel {
        return organizations[position]
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        // Holders of any other type are left as they are, with no data bound.
        if (holder is BusinessListViewHolder) {
            val item = getOrganization(position)
            // selectionListener stays null until setSelectionListener is called, so rows bound before then
            // receive null.
            holder.bind(item, selectionListener)
        }
    }

    fun setSelectionListener(selectionListener: OrganizationSelectedListener) {
        // Rows already on screen keep the listener they were bound with until they are bound
        // again.
        this.selectionListener = selectionListener
    }

    override fun getItemCount(): Int {
        return organizations.size
    }

}
