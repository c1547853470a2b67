/*
 * Shows one agreement row: bind copies a FinalItemViewModelData's text, checked flag and warning
 * icon into lazily found views and sends row taps to the ProductSelectionListener. It then calls
 * updateEnabledState, which dims both views and sets the row's enabled flag.
 */
package nz.co.sytevio.mobile.ui.openproduct.common.viewholders

import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.list.BaseViewHolder
import app.openproduct.view2.ProductSelectionListener
import com.google.android.material.checkbox.MaterialCheckBox
import nz.co.sytevio.mobile.R
import nz.co.sytevio.mobile.ui.openproduct.common.viewmodeldata.FinalItemViewModelData

class FinalTermItemViewHolder (view: View) : BaseViewHolder(view) {
    companion object Factory {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?): FinalTermItemViewHolder {
            return FinalTermItemViewHolder(inflater.inflate(R.layout.list_item_terms_and_conditions_agreement, parent, false))
        }
    }

    private val titleTextView by lazy { itemView.findViewById<TextView>(R.id.title_text_view) }
    private val termsCheckBox by lazy {
        itemView.findViewById<MaterialCheckBox>(R.id.terms_mandatory_agreement_check_box)
    }

    fun bind(
        viewModel: FinalItemViewModelData,
        listener: ProductSelectionListener
    ) {
        titleTextView.text = viewModel.displayText
        termsCheckBox.isChecked = viewModel.checked
        // Set on every bind so a recycled row reports the item it shows now, not an earlier one.
        itemView.setOnClickListener {
            listener.onProductSelected(viewModel)
        }

        // Resource id 0 clears the end drawable, so a row that stops warning loses its icon on
        // rebind.
        val resId = if (viewModel.showWarning) R.drawable.ic_alert_circle else 0
        titleTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, resId, 0)
        updateEnabledState(viewModel)
    }

    private fun updateEnabledState(data: FinalItemViewModelData) {
        // getValue reads the dimen as a float, so disabled rows draw at the alpha_0_5 value and
        // enabled ones at the alpha_none value.
        val resId = if (data.isEnabled) R.dimen.alpha_none else R.dimen.alpha_0_5
        val alpha = TypedValue().apply {
            itemView.resources.getValue(resId, this, true)
        }.float

        termsCheckBox.alpha = alpha
        titleTextView.alpha = alpha
        itemView.isEnabled = data.isEnabled
    }
}
