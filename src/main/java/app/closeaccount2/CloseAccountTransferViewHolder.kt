/*
 * Renders the close-account "transfer to" row: a title, then either the chosen account name or a
 * placeholder, coloured by whether a choice exists, with the whole row clickable. Instances come
 * from create, since the constructor is private. bind must run for each item, and it replaces the
 * row's click listener each time.
 */
package app.closeaccount2

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import app.list.BaseViewHolder
import app.ui.binding.CloseAccountTransferItemBinding
import com.dynatrace.android.callback.Callback
import nz.co.sytevio.mobile.R
import nz.co.sytevio.mobile.ui.accounts.close.viewmodeldata.CloseAccountTransferToViewModelData

class CloseAccountTransferViewHolder private constructor(private val binding: CloseAccountTransferItemBinding) :
    BaseViewHolder(binding.getRoot()) {
    /**
     * Returns the link colour for a null selection and the label colour for any non-null value,
     * including an empty string.
     */
    private fun getTransferTextColor(selectedTransferAccount: String?): Int {
        return if (selectedTransferAccount == null) {
            ContextCompat.getColor(itemView.getContext(), R.color.text_color_link)
        } else {
            ContextCompat.getColor(itemView.getContext(), R.color.label_color)
        }
    }

    fun bind(model: CloseAccountTransferToViewModelData, transferListener: () -> Unit) {
        binding.titleText.setText(model.nameResID)
        // With no selected account, the placeholder text from valueResID is shown instead.
        binding.secondaryText.setText(
            if (model.value == null) itemView.getContext()
                .getText(model.valueResID) else model.value
        )
        // The colour uses the same null test as the text above, so placeholder text always appears
        // in the link colour.
        binding.secondaryText.setTextColor(getTransferTextColor(model.value))
        // The listener is set on itemView, not on a child view, so a tap anywhere in the row
        // reaches it.
        setTransferClickListener(transferListener)
    }

    private fun setTransferClickListener(transferListener: () -> Unit) {
        itemView.setOnClickListener(View.OnClickListener { view: View -> handleTransferClick(transferListener, view) })
    }

    private fun invokeTransferListener(transferListener: () -> Unit, view: View) {
        transferListener.invoke()
    }

    // Click handling is wrapped in Dynatrace user action tracking
    private fun handleTransferClick(transferListener: () -> Unit, view: View) {
        Callback.onClick_ENTER(view)
        // onClick_EXIT runs in finally, so the tracked action is closed even if the listener
        // throws.
        try {
            invokeTransferListener(transferListener, view)
        } finally {
            Callback.onClick_EXIT()
        }
    }

    companion object {
        /**
         * attachToRoot is false, so the view is not added to parent here; parent only supplies
         * layout params.
         */
        fun create(parent: ViewGroup): CloseAccountTransferViewHolder {
            val inflater = LayoutInflater.from(parent.getContext())
            val binding = CloseAccountTransferItemBinding.inflate(inflater, parent, false)
            return CloseAccountTransferViewHolder(binding)
        }
    }
}
