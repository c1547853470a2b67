package taxdetails

import android.text.Editable
import android.view.LayoutInflater
import android.view.ViewGroup
import app.list.BaseViewHolder
import app.text.TextWatcherAdapter
import app.ui.binding.IrdNumberBinding
import nz.co.sytevio.mobile.ui.settings.tax.viewdata.TaxDetailsViewData
import validation.IrdNumberValidator

/**
 * The editable IRD number row. Each edit is checked: a valid number clears the error and goes to
 * the listener as edited; an invalid one shows the given message and is reported as invalid.
 */
class IrdNumberEditViewHolder private constructor(private val binding: IrdNumberBinding) : BaseViewHolder(binding.root) {

    private var watcher: TextWatcherAdapter? = null

    fun bind(
        viewModel: TaxDetailsViewData.IRDNumberViewModel,
        invalidMessage: String,
        validator: IrdNumberValidator,
        listener: TaxDetailsListener
    ) {
        // Holders are reused, so the previous row's watcher is removed before the text is set.
        watcher?.let { binding.irdNumberEditText.removeTextChangedListener(it) }
        binding.irdNumberInputLayout.hint = itemView.context.getString(viewModel.subTitle)
        binding.irdNumberEditText.setText(viewModel.irdAsEntered.ifEmpty { viewModel.irdNumber.orEmpty() })

        watcher = object : TextWatcherAdapter() {
            override fun afterTextChanged(s: Editable) {
                val entered = s.toString()
                if (validator.isValid(entered)) {
                    binding.irdNumberInputLayout.error = null
                    listener.onNumberEdited(entered)
                } else {
                    binding.irdNumberInputLayout.error = invalidMessage
                    listener.onRateSelected(entered)
                }
            }
        }.also { binding.irdNumberEditText.addTextChangedListener(it) }
    }

    companion object FACTORY {
        fun create(parent: ViewGroup): IrdNumberEditViewHolder =
            IrdNumberEditViewHolder(IrdNumberBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }
}
