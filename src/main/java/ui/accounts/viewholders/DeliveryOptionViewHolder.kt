/*
 * Shows one delivery option as a row of a radio-button layout, with the radio button hidden and a
 * themed image in its place. bind fills in the title and subtitle and sends row clicks to an
 * optional listener. The constructor is private, so instances come only from create.
 */
package ui.accounts.viewholders

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import app.accounts.views.DeliveryOptionSelectListener
import app.list.BaseViewHolder
import app.support.AppUtils
import app.ui.binding.RadioButtonListItemBinding
import nz.co.sytevio.mobile.R
import nz.co.sytevio.mobile.ui.accounts.viewmodeldata.DeliveryOptionsViewModel

class DeliveryOptionViewHolder private constructor(private val binding: RadioButtonListItemBinding) :
    BaseViewHolder(binding.root) {

    /**
     * This runs once per holder, not on each bind, so the image and visibility setup is not
     * repeated when the row is recycled.
     */
    init {
        binding.radioImage.visibility = View.VISIBLE
        // INVISIBLE, unlike GONE, keeps the radio button's space in the layout.
        binding.radioButton.visibility = View.INVISIBLE
        binding.radioImage.setImageResource(
            AppUtils.getThemeResourceId(
                binding.radioImage.context,
                R.attr.actionAddItemDrawable
            )
        )
    }

    fun bind(viewModel: DeliveryOptionsViewModel.Option, listener: DeliveryOptionSelectListener?) {
        binding.radioTitle.text = viewModel.name
        // Both cases set visibility because a recycled holder may carry GONE or VISIBLE from its
        // last option. For example, an option with a subtitle bound after one without a subtitle
        // must be made VISIBLE again. A null subtitle leaves the old text in place but hidden.
        binding.radioSubtitle.apply {
            viewModel.subtitle?.let { text = it; visibility = View.VISIBLE }
            if (viewModel.subtitle == null) visibility = View.GONE
        }

        // The click listener is replaced on every bind, so a click reports the option currently
        // bound.
        itemView.setOnClickListener {
            notifyOptionSelected(listener, viewModel)
        }
    }

    private fun notifyOptionSelected(
        listener: DeliveryOptionSelectListener?,
        option: DeliveryOptionsViewModel.Option
    ) {
        // With a null listener, a click does nothing.
        listener?.onOptionSelected(option)
    }

    companion object {
        fun create(parent: ViewGroup): DeliveryOptionViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            val binding =
                RadioButtonListItemBinding.inflate(inflater, parent, false)
            return DeliveryOptionViewHolder(binding)
        }
    }
}
