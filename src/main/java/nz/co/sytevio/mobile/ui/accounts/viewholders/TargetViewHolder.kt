/*
 * Binds a payment target row into the shared name/value layout, with the row's display name as the
 * value. The header is picked by the row's type: principal or interest. After the shared
 * bindField, the same type picks an accessibility description for the input layout.
 */
package nz.co.sytevio.mobile.ui.accounts.viewholders

import android.view.LayoutInflater
import android.view.ViewGroup
import app.ui.binding.MaturityDetailsNvpBinding
import nz.co.sytevio.mobile.R
import nz.co.sytevio.mobile.ui.accounts.viewmodeldata.InstructionsViewModel
import ui.MaturityDetailsAdapter

class TargetViewHolder(binding: MaturityDetailsNvpBinding) : InstructionViewHolder(binding) {

    fun bindRow(row: InstructionsViewModel.TargetViewModel, listener: MaturityDetailsAdapter.Listener) {
        // Any type other than PRINCIPAL falls to the interest header.
        val headerResId = if (row.type == InstructionsViewModel.Type.PRINCIPAL)
            R.string.kb_maturity_pay_principal_to
        else
            R.string.kb_maturity_pay_interest_to

        val headerName: String = itemView.resources.getString(headerResId)

        bindField(headerName, row.displayName, row.errorMetaData) { listener.onItemSelected(row) }
        // Runs on every bind, so a recycled holder takes the description of its new row's type
        // instead of keeping the old one.
        applyTargetType(row.type)
    }

    /**
     * Each type maps to its own description resource through setDescriptionResId in the base
     * holder.
     */
    fun applyTargetType(type: InstructionsViewModel.Type) {
        when (type) {
            InstructionsViewModel.Type.PRINCIPAL -> setDescriptionResId(R.string
                    .kb_td_principal_target_cc)
            InstructionsViewModel.Type.INTEREST -> setDescriptionResId(R.string
                    .kb_td_interest_target_cc)
        }
    }

    companion object {
        fun create(parent: ViewGroup): TargetViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            val binding = MaturityDetailsNvpBinding.inflate(inflater, parent, false)
            return TargetViewHolder(binding)
        }
    }
}
