/*
 * Shows one button per organization, inflated from list_item_simple_button. bind sets the button
 * text from the view model's name and, on tap, hands that same view model to the optional
 * listener.
 */
package nz.co.sytevio.mobile.infrastructure.adapters.businessdetails.viewholders

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import businessdetails.OrganizationSelectedListener
import app.list.BaseViewHolder
import nz.co.sytevio.mobile.R
import nz.co.sytevio.mobile.ui.settings.businessdetails.viewmodels.OrganizationsViewModel

class BusinessListViewHolder(val root: View) : BaseViewHolder(
    root
) {

    /**
     * Looked up on first access and then kept; the !! makes a layout without this id fail at that
     * first access.
     */
    val listButton: Button by lazy {
        root.findViewById<Button>(R.id.list_button_simple_button)!!
    }

    companion object Factory {
        fun create(inflater: LayoutInflater, parent: ViewGroup): BusinessListViewHolder {
            // Inflated with attachToRoot false, so the RecyclerView can attach the row itself.
            val view = inflater.inflate(R.layout.list_item_simple_button, parent, false)
            return BusinessListViewHolder(view)
        }
    }

    fun bind(viewModel: OrganizationsViewModel, listener: OrganizationSelectedListener?) {
        listButton.text = viewModel.name
        // With a null listener the click handler is still set, but a tap does nothing.
        listButton.setOnClickListener { view ->
            listener?.onOrganizationSelected(viewModel)
        }
    }
}
