/*
 * Binds the principal reinvestment term row into the shared name/value layout, under the fixed
 * reinvestment-term header, with the row's label as the value. Enabling, the error look and the
 * tap that hands the row to the adapter listener come from bindField in the base holder.
 */
package nz.co.sytevio.mobile.ui.accounts.viewholders

import android.view.LayoutInflater
import android.view.ViewGroup
import app.ui.binding.MaturityDetailsNvpBinding
import nz.co.sytevio.mobile.R
import nz.co.sytevio.mobile.ui.accounts.viewmodeldata.InstructionsViewModel
import ui.MaturityDetailsAdapter

class PrincipalTermViewHolder(binding: MaturityDetailsNvpBinding) : InstructionViewHolder(binding) {

    fun bindRow(row: InstructionsViewModel.TermViewModel, listener: MaturityDetailsAdapter.Listener) {
        val headerName = itemView.resources.getString(R.string.kb_maturity_reinvestment_term)

        // The bound row itself is passed to the listener on tap.
        bindField(headerName, row.label, row.errorMetaData) { listener.onItemSelected(row) }
    }

    companion object {
        fun create(parent: ViewGroup): PrincipalTermViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            val binding = MaturityDetailsNvpBinding.inflate(inflater, parent, false)
            return PrincipalTermViewHolder(binding)
        }
    }
}
