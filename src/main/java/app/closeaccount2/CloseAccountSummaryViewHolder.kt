package app.closeaccount2

import android.view.LayoutInflater
import android.view.ViewGroup
import app.list.BaseViewHolder
import app.ui.binding.CloseAccountSummaryBinding
import nz.co.sytevio.mobile.ui.accounts.close.viewmodeldata.CloseAccountSummaryDefaultItemViewModelData

/** Specialized ViewHolder for close account summary items. */
class CloseAccountSummaryViewHolder private constructor(private val binding: CloseAccountSummaryBinding) :
    BaseViewHolder(binding.getRoot()) {
    /**
     * Binds the view holder to the provided view model.
     *
     * @param model The view model to which the bindings are created.
     */
    fun bind(model: CloseAccountSummaryDefaultItemViewModelData) {
        // Same layout as the warning row but without the colour change, so the title keeps the
        // layout's own colour.
        binding.summaryTitleText.setText(model.name)
        binding.secondaryText.setText(model.value)
    }

    companion object {
        /**
         * Inflated with attachToRoot false, leaving it to the caller to add the view to the
         * parent.
         */
        fun create(parent: ViewGroup): CloseAccountSummaryViewHolder {
            val inflater = LayoutInflater.from(parent.getContext())
            val binding = CloseAccountSummaryBinding.inflate(inflater, parent, false)
            return CloseAccountSummaryViewHolder(binding)
        }
    }
}
