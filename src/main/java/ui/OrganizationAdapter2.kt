/*
 * Lists organizations in a RecyclerView and highlights the one equal to selectedOrganization. Each
 * holder gets both listeners when it is created and reports taps through them.
 */
package ui

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import nz.co.sytevio.mobile.R
import nz.co.sytevio.mobile.infrastructure.data.model.Organization

class OrganizationAdapter2(context: Context) : RecyclerView.Adapter<OrganizationViewHolder>() {

    /**
     * Read in onCreateViewHolder, so set both listeners before rows are first created; holders
     * that already exist keep the old value.
     */
    var organizationClickListener: OrganizationSelectionListener? = null
    var closeExpandListener: OnCloseExpandContainerListener? = null
    /**
     * Setting this does not refresh any row; a notify call is needed to move the highlight.
     */
    var selectedOrganization: Organization? = null

    private val organizations = ArrayList<Organization>()
    private val inflater: LayoutInflater = LayoutInflater.from(context)

    override fun onBindViewHolder(holder: OrganizationViewHolder, position: Int) {
        val organization = organizations[position]
        holder.bind(organization, organization == selectedOrganization)
    }

    fun setOrganizations(organizations: Array<Organization>) {
        this.organizations.clear()
        // Copies the array's elements, so later changes to the array do not reach the list.
        this.organizations.addAll(listOf(*organizations))
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OrganizationViewHolder {
        val itemView = inflater.inflate(R.layout.list_item_account_organization, parent, false)
        return OrganizationViewHolder(itemView, organizationClickListener, closeExpandListener)
    }

    override fun getItemCount(): Int = organizations.size
}
