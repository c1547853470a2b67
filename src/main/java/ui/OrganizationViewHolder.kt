/*
 * Binds one organization row and routes its taps. An unselected row reports its organization when
 * tapped. The selected row ignores row taps and shows a collapse button that asks for the expanded
 * container to close.
 */
package ui

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import nz.co.sytevio.mobile.R
import nz.co.sytevio.mobile.infrastructure.data.model.Organization

class OrganizationViewHolder(
        itemView: View,
        private val organizationClickListener: OrganizationSelectionListener?,
        private val onCloseExpandContainerListener: OnCloseExpandContainerListener?) : RecyclerView.ViewHolder(itemView), View.OnClickListener {

    /**
     * Set by bind and read by onClick; it is null only before the first bind, when the row has no
     * click listener yet.
     */
    private var organization: Organization? = null
    private val organizationText: TextView = itemView.findViewById(R.id.kb_organization_text_view)
    private val collapseButton: ImageView = itemView.findViewById(R.id.btn_collapse)

    fun bind(organization: Organization, isSelected: Boolean) {
        this.organization = organization
        this.organizationText.isSelected = isSelected
        this.organizationText.text = organization.name

        // Both branches reset the row listener, the button's visibility and the button listener,
        // because a recycled holder keeps whatever its previous bind set.
        if(isSelected) {
            this.itemView.setOnClickListener(null)
            collapseButton.visibility = View.VISIBLE
            collapseButton.setOnClickListener { onCollapseClick(it) }
        } else {
            this.itemView.setOnClickListener(this)
            this.collapseButton.visibility = View.GONE
            this.collapseButton.setOnClickListener(null)
        }
    }

    override fun onClick(v: View) {
        organizationClickListener?.onOrganizationSelected(organization)
    }

    /**
     * The clicked view is not used.
     */
    private fun onCollapseClick(view: View) {
        onCloseExpandContainerListener?.onCloseExpandContainer()
    }
}
