package app.closeaccount2

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import app.list.BaseViewHolder
import app.ui.binding.CloseAccountSummaryBinding
import nz.co.sytevio.mobile.R
import nz.co.sytevio.mobile.ui.accounts.close.viewmodeldata.CloseAccountSummaryGeneralWarningItemViewModelData

/** Specialized ViewHolder for close account summary warning items.  */
class CloseAccountWarningViewHolder private constructor(private val binding: CloseAccountSummaryBinding) :
    BaseViewHolder(binding.getRoot()) {
    /**
     * The red title colour is set once at construction. bind() never changes it, so a reused
     * holder keeps it.
     */
    init {
        // Set the warning text color
        binding.summaryTitleText.setTextColor(
            ContextCompat.getColor(
                itemView.getContext(),
                R.color.red
            )
        )
    }

    /**
     * Binds the view holder to the provided view model.
     *
     * @param model The view model to which the bindings are created.
     */
    fun bind(model: CloseAccountSummaryGeneralWarningItemViewModelData) {
        // Fills the same views as the plain summary row. Only the red title colour differs.
        binding.summaryTitleText.setText(model.name)
        binding.secondaryText.setText(model.value)
    }

    companion object {
        fun create(parent: ViewGroup): CloseAccountWarningViewHolder {
            val inflater = LayoutInflater.from(parent.getContext())
            val binding = CloseAccountSummaryBinding.inflate(inflater, parent, false)
            return CloseAccountWarningViewHolder(binding)
        }
    }
}
