/*
 * Binds one contact phone row by resolving its title and phone number from string resources. When
 * the whole row is tapped, it sends the row's data to the callback.
 */
package app.cards.viewholder

import android.view.LayoutInflater
import android.view.ViewGroup
import app.list.BaseViewHolder
import app.ui.binding.ContactUsPhoneItemBinding
import nz.co.sytevio.mobile.ui.cards.viewmodeldata.ContactPhoneViewModelData

internal class ContactPhoneViewHolder(private val binding: ContactUsPhoneItemBinding) :
    BaseViewHolder(binding.root) {
    fun bind(viewModelData: ContactPhoneViewModelData, block: (ContactPhoneViewModelData) -> Unit) =
        with(binding) {
            countryNameTextView.text = itemView.resources.getString(viewModelData.title)
            phoneNumberTextView.text = itemView.resources.getString(viewModelData.phoneNumber)

            // The lambda captures this bind's data, and setting it again on a recycled row
            // replaces the earlier listener.
            itemView.setOnClickListener { block(viewModelData) }
        }

    companion object Factory {
        fun create(parent: ViewGroup): ContactPhoneViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            val binding = ContactUsPhoneItemBinding.inflate(inflater, parent, false)
            return ContactPhoneViewHolder(binding)
        }
    }
}
