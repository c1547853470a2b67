/*
 * Binds one account-details action as a clickable, coloured text row in a list. create inflates
 * the row's binding, and bindAction fills in its text, colour and click handler. Clicks pass
 * through onClick and dispatchClick back to the caller's clickBlock.
 */
package ui.accounts.viewholders

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.list.BaseViewHolder
import app.support.AppUtils
import app.ui.binding.ValueClickableItemBinding
import nz.co.sytevio.mobile.ui.accounts.viewmodeldata.AccountDetailsActionViewModelData

class AccountDetailsActionViewHolder(
    private val binding: ValueClickableItemBinding
) : BaseViewHolder(binding.root) {
    fun bindAction(
        viewModelData: AccountDetailsActionViewModelData,
        clickBlock: (AccountDetailsActionViewModelData) -> Unit
    ) {
        binding.valueText.apply {
            setText(viewModelData.actionText)
            // Setting the listener on every bind replaces the one from the previous item, so a
            // recycled row reports its current data.
            setOnClickListener { onClick(clickBlock, viewModelData, it) }
        }

        binding.valueText.setTextColor(
            AppUtils.getColorCompat(
                itemView.context,
                viewModelData.actionColour
            )
        )
    }

    private fun dispatchClick(
        clickBlock: (AccountDetailsActionViewModelData) -> Unit,
        viewModelData: AccountDetailsActionViewModelData,
        v: View
    ) = clickBlock(viewModelData)

    private fun onClick(
        clickBlock: (AccountDetailsActionViewModelData) -> Unit,
        viewModelData: AccountDetailsActionViewModelData,
        v: View
    ) = dispatchClick(clickBlock, viewModelData, v)

    companion object {
        // Inflating with attachToRoot false lets parent supply the layout params while the list
        // attaches the view itself.
        fun create(parent: ViewGroup): AccountDetailsActionViewHolder {
            val inflater: LayoutInflater = LayoutInflater.from(parent.context)

            return AccountDetailsActionViewHolder(
                binding = ValueClickableItemBinding.inflate(inflater, parent, false)
            )
        }
    }
}
