/*
 * Shows a read-only email row: the address and a label resolved from a string resource. The class
 * and bind are open so an editable subclass can add behaviour.
 */
package app.settings.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import app.list.BaseViewHolder
import app.ui.binding.EmailItemBinding
import app.viewmodels.AddressFormEvents

open class EmailViewHolder(open val binding: EmailItemBinding) : BaseViewHolder(binding.root) {

    open fun bind(emailAddressesVM: AddressFormEvents.AddressFormFieldEvent) {
        binding.kbEmailTextView.text = emailAddressesVM.value
        // labelRes must be a valid string resource id, or getString throws
        // Resources.NotFoundException.
        binding.kbEmailTypeTextView.text = binding.kbEmailTypeTextView.context.getString(emailAddressesVM.labelRes)
    }

    companion object {
        @JvmStatic
        fun create(parent: ViewGroup): EmailViewHolder {
            val layoutInflater = LayoutInflater.from(parent.context)
            val binding = EmailItemBinding.inflate(layoutInflater, parent, false)
            return EmailViewHolder(binding)
        }
    }
}
