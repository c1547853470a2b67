/*
 * Binds an action row of the maturity instructions list into the shared name/value input layout,
 * under the fixed maturity-instructions header. A tap on the row goes to the adapter listener
 * along with that row, and the factory inflates the layout without attaching it so the list can
 * attach it.
 */
package nz.co.sytevio.mobile.ui.accounts.viewholders

import android.view.LayoutInflater
import android.view.ViewGroup
import app.ui.binding.MaturityDetailsNvpBinding
import nz.co.sytevio.mobile.R
import nz.co.sytevio.mobile.ui.accounts.viewmodeldata.InstructionsViewModel
import ui.MaturityDetailsAdapter

class ActionViewHolder(binding: MaturityDetailsNvpBinding) : InstructionViewHolder(binding) {

    fun bindRow(row: InstructionsViewModel.ActionViewModel, listener: MaturityDetailsAdapter.Listener) {
        val headerName = itemView.resources.getString(R.string.kb_maturity_instructions)
        // A non-null literal title wins; otherwise the label's string resource titleResID is
        // looked up.
        val value = row.label.title ?: itemView.resources.getString(row.label.titleResID)

        bindField(headerName, value, row.errorMetaData) { listener.onItemSelected(row) }
    }

    companion object {
        fun create(parent: ViewGroup): ActionViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            val binding = MaturityDetailsNvpBinding.inflate(inflater, parent, false)
            return ActionViewHolder(binding)
        }
    }
}
