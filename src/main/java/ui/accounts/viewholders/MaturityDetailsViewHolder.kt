/*
 * Shows a maturity-details URL row. bind stores the row, sets its label and gives the label a
 * themed icon in the third drawable slot. A click passes the stored row to the adapter's listener.
 * Unlike DeliveryOptionViewHolder, this class has a public constructor and requires a listener.
 */
package ui.accounts.viewholders

import android.view.LayoutInflater
import android.view.ViewGroup

import app.list.BaseViewHolder
import app.support.AppUtils
import app.ui.binding.MaturityDetailsUrlItemBinding
import app.extensions.setCompoundDrawablesIcons
import nz.co.sytevio.mobile.R
import nz.co.sytevio.mobile.ui.accounts.viewmodeldata.MaturityDetailsRow
import ui.MaturityDetailsAdapter

class MaturityDetailsViewHolder(private val binding: MaturityDetailsUrlItemBinding) :
    BaseViewHolder(binding.root) {

    /**
     * The lateinit field is set in bind before the click listener is installed, so a click never
     * reads it uninitialised. Its type is the base MaturityDetailsRow, while bind accepts only
     * Url.
     */
    private lateinit var model: MaturityDetailsRow

    fun bind(row: MaturityDetailsRow.Url, listener: MaturityDetailsAdapter.Listener) {
        this.model = row
        binding.labelTextView.setText(row.label)
        // Only the third of the four positions gets a resource. The others are 0.
        binding.labelTextView.setCompoundDrawablesIcons(
            0,
            0,
            AppUtils.getThemeResourceId(
                binding.labelTextView.context,
                R.attr.actionOpenExternalLinkDrawable
            ),
            0
        )

        itemView.setOnClickListener {
            notifyRowClicked(listener)
        }
    }

    private fun notifyRowClicked(listener: MaturityDetailsAdapter.Listener) {
        // The model field holds the row from the latest bind, so a click sends whatever is bound
        // now.
        listener.onItemSelected(model)
    }

    companion object {
        fun create(parent: ViewGroup): MaturityDetailsViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            val binding = MaturityDetailsUrlItemBinding.inflate(inflater, parent, false)
            return MaturityDetailsViewHolder(binding)
        }
    }
}
