/*
 * Binds an interest frequency row into the shared name/value layout, under the fixed
 * interest-frequency header, with the row's label as the value. Enabling, the error look and the
 * tap that hands the row to the adapter listener all come from bindField in the base holder.
 */
package nz.co.sytevio.mobile.ui.accounts.viewholders

import android.view.LayoutInflater
import android.view.ViewGroup
import app.ui.binding.MaturityDetailsNvpBinding
import nz.co.sytevio.mobile.R
import nz.co.sytevio.mobile.ui.accounts.viewmodeldata.InstructionsViewModel
import ui.MaturityDetailsAdapter

class InterestFrequencyViewHolder(binding: MaturityDetailsNvpBinding) : InstructionViewHolder(binding) {

    fun bindRow(row: InstructionsViewModel.InterestFrequencyViewModel, listener: MaturityDetailsAdapter.Listener) {
        val headerName = itemView.resources.getString(R.string.kb_maturity_interest_frequency)

        // The bound row itself is passed to the listener, so the callback receives the row that
        // was tapped.
        bindField(headerName, row.label, row.errorMetaData) { listener.onItemSelected(row) }
    }

    companion object {
        fun create(parent: ViewGroup): InterestFrequencyViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            val binding = MaturityDetailsNvpBinding.inflate(inflater, parent, false)
            return InterestFrequencyViewHolder(binding)
        }
    }
}
