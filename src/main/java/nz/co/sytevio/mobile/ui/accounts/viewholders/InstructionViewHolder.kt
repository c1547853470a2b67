/*
 * Base holder for maturity details rows, each drawn as one fake input layout whose hint is the
 * field name and whose text is its value. Subclasses build the header and value from their own row
 * model and call bindField. bindField sets the text, switches the error look from the row's
 * metadata, and installs or clears the row's click handler. bindNvp is a display-only path that
 * sets only name and value.
 */
package nz.co.sytevio.mobile.ui.accounts.viewholders

import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.ui.binding.MaturityDetailsNvpBinding
import app.list.BaseViewHolder
import nz.co.sytevio.mobile.R
import nz.co.sytevio.mobile.ui.accounts.viewmodeldata.InstructionsViewModel
import nz.co.sytevio.mobile.ui.accounts.viewmodeldata.MaturityDetailsRow
import nz.co.sytevio.mobile.ui.widgets.KBFakeInputLayout
import app.support.AppUtils as Utility

open class InstructionViewHolder(private val binding: MaturityDetailsNvpBinding) :
        BaseViewHolder(binding.root) {

    companion object {
        fun create(parent: ViewGroup): InstructionViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            return InstructionViewHolder(MaturityDetailsNvpBinding.inflate(inflater, parent, false))
        }
    }

    val inputLayout: KBFakeInputLayout
        get() = binding.nvpInputLayout

    /**
     * Resolved once per holder from the layout's context and reused on every bind that shows a
     * validation error.
     */
    private val redErrorColor: ColorStateList =
            ColorStateList.valueOf(Utility.getColorCompat(binding.nvpInputLayout.context, R.color.red))

    private fun setNameAndValue(name: String, value: String?) {
        with(binding.nvpInputLayout) {
            setText(value)
            setHint(name)
        }
    }

    /**
     * Each branch covers the hint colour, the icon and the error flag, so rebinding a recycled
     * holder replaces the previous row's error look rather than keeping it.
     */
    private fun setErrorState(isErrorState: Boolean) {
        with(binding.nvpInputLayout) {
            when {
                isErrorState -> {
                    setHintTextColor(redErrorColor)
                    setImageResource(R.drawable.ic_alert_circle)
                    setError(true)

                }
                !isErrorState -> {
                    applyTextColors()
                    updateDropdownIcon()
                    setError(false)

                }
            }
        }
    }

    fun bindField(name: String, value: String, metadata: InstructionsViewModel.ErrorMetaData, listenerCallback: () -> Unit) {
        setNameAndValue(name, value)
        applyMetadata(metadata)

        with(itemView) {
            var isClickable = false

            // The listener is cleared when the row is disabled, because a recycled view would
            // otherwise still fire the previous row's callback.
            if (metadata.isEnabled) {
                setOnClickListener { onClickWrapped(listenerCallback, it) }
                isClickable = true
            } else {
                setOnClickListener(null)
            }
            // Set last and explicitly, so a disabled row ends up non-clickable whatever an earlier
            // bind left.
            setClickable(isClickable)
        }
    }

    /**
     * Replaces the input layout's accessibility text with a string resource, for subclasses such
     * as the target row.
     */
    protected fun setDescriptionResId(resId: Int) {
        with(binding.nvpInputLayout) {
            contentDescription = resources.getString(resId)
        }
    }

    private fun invokeListener(listenerCallback: () -> Unit, v: View) {
        listenerCallback()
    }

    private fun onClickWrapped(listenerCallback: () -> Unit, v: View) {
        invokeListener(listenerCallback, v)
    }

    private fun applyMetadata(data: InstructionsViewModel.ErrorMetaData) {
        setErrorState(data.showValidationError)
    }

    /**
     * Only the label resource and the possibly null value are set, so click handling and error
     * state stay as the last bindField left them on a recycled holder.
     */
    fun bindNvp(row: MaturityDetailsRow.Nvp) {
        setNameAndValue(binding.nvpInputLayout.resources.getString(row.label), row.value)
    }
}
