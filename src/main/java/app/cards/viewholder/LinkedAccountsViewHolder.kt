/*
 * Binds a linked-account row: a country title, an optional account name and a click callback. The
 * row is dimmed, and partly disabled, when the account is unavailable.
 */
package app.cards.viewholder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.list.BaseViewHolder
import app.support.StringUtils
import app.ui.binding.LinkedAccountItemBinding
import nz.co.sytevio.mobile.ui.cards.viewmodeldata.LinkedAccountsViewModelData

internal class LinkedAccountsViewHolder(
    private val binding: LinkedAccountItemBinding
) : BaseViewHolder(binding.root) {

    fun bind(
        viewModelData: LinkedAccountsViewModelData,
        block: (LinkedAccountsViewModelData) -> Unit
    ) = with(binding) {
        // The shown name prefers the data's own account name, falls back to the default name
        // resource, and stays null when neither exists. For example, an empty name with no default
        // resource leaves the name view hidden.
        var accountNameFinal: String? = null
        if (!StringUtils.isEmpty(viewModelData.accountName)) {
            accountNameFinal = viewModelData.accountName
        } else if (viewModelData.defaultAccountNameResID != null) {
            accountNameFinal = itemView.context.getString(viewModelData.defaultAccountNameResID)
        }

        // Hiding first and showing only for a non-empty name resets a recycled row that showed a
        // name before.
        linkedAccountNameText.visibility = View.GONE
        if (!StringUtils.isEmpty(accountNameFinal)) {
            linkedAccountNameText.text = accountNameFinal
            linkedAccountNameText.visibility = View.VISIBLE
        }

        phoneCountryNameText.text = itemView.resources.getString(viewModelData.title)

        itemView.setOnClickListener { block(viewModelData) }

        setEnabledState(viewModelData.isAvailable)
    }

    private fun setEnabledState(isEnabled: Boolean) {
        binding.apply {
            // Only the container and the name text are disabled; the country title is just dimmed
            // along with them.
            linkedAccountContainer.isEnabled = isEnabled
            linkedAccountNameText.isEnabled = isEnabled

            val rowAlpha = if (isEnabled) 1.0f else 0.5f
            phoneCountryNameText.alpha = rowAlpha
            linkedAccountNameText.alpha = rowAlpha
            linkedAccountContainer.alpha = rowAlpha
        }
    }

    companion object Factory {
        fun create(parent: ViewGroup): LinkedAccountsViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            val binding = LinkedAccountItemBinding.inflate(inflater, parent, false)
            return LinkedAccountsViewHolder(binding)
        }
    }
}
