package app.settings.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import app.list.BaseViewHolder
import app.ui.binding.ListItemEmailBinding
import app.viewmodels.AddressFormEvents

/**
 * Read-only email row; EditableEmailViewHolder extends it with a delete action.
 */
open class EmailViewHolder(open val binding: ListItemEmailBinding) : BaseViewHolder(binding.root) {

    open fun bind(emailAddressesVM: AddressFormEvents.EmailAddress) {
        binding.emailText.text = emailAddressesVM.text
        // labelRes is a string resource id resolved against the view's context.
        binding.emailTypeText.text = binding.emailTypeText.context.getString(emailAddressesVM.labelRes)
    }

    companion object {
        @JvmStatic
        fun create(parent: ViewGroup): EmailViewHolder {
            val layoutInflater = LayoutInflater.from(parent.context)
            val binding = ListItemEmailBinding.inflate(layoutInflater, parent, false)
            return EmailViewHolder(binding)
        }
    }
}
