/*
 * Shows one delivery option as a radio-button row and forwards taps on the row to a
 * DeliveryOptionSelectListener. The constructor is private, so instances come only from create.
 * Each time a row is reused, bindOption sets the title, checked state, optional subtitle, tint and
 * click handler again.
 */
package ui.accounts.viewholders

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import app.accounts.views.DeliveryOptionSelectListener
import app.list.BaseViewHolder
import app.ui.binding.RadioButtonListItemBinding
import nz.co.sytevio.mobile.R
import nz.co.sytevio.mobile.ui.accounts.viewmodeldata.DeliveryOptionsViewModel.Option

class DeliveryOptionsViewHolder private constructor(
    private val binding: RadioButtonListItemBinding
) : BaseViewHolder(binding.root) {
    fun bindOption(
        viewModel: Option,
        listener: DeliveryOptionSelectListener?
    ) {
        binding.radioTitle.setText(viewModel.name)
        binding.radioButton.setChecked(viewModel.isSelected)
        // Both branches are needed, because a recycled row keeps the previous option's subtitle
        // visibility unless it is reset here.
        with(binding.radioSubtitle) {
            viewModel.subtitle?.let { text = it; visibility = View.VISIBLE }
            if (viewModel.subtitle == null) visibility = View.GONE
        }

        binding.radioButton.context?.let {
            binding.radioButton.supportButtonTintList =
                ContextCompat.getColorStateList(it, R.color.selector_radio_button)
        }

        // The listener sits on the row's root view; with a null listener a tap does nothing.
        itemView.setOnClickListener { onClick(listener, viewModel, it) }
    }

    // region Click Listeners
    private fun dispatchClick(
        listener: DeliveryOptionSelectListener?,
        viewModel: Option,
        v: View
    ) = listener?.onOptionSelected(viewModel)

    private fun onClick(
        listener: DeliveryOptionSelectListener?,
        viewModel: Option,
        v: View
    ) = dispatchClick(listener, viewModel, v)
    //endregion

    companion object {
        // Inflates without attaching so the list can add the view itself.
        fun create(parent: ViewGroup): DeliveryOptionsViewHolder {
            val inflater: LayoutInflater = LayoutInflater.from(parent.context)

            return DeliveryOptionsViewHolder(
                binding = RadioButtonListItemBinding.inflate(inflater, parent, false)
            )
        }
    }
}
