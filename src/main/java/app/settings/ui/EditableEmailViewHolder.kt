/*
 * Adds a delete icon to the read-only email row and reports taps on it to the edit listener. bind
 * keeps the view model before the base class shows it, so a tap passes the listener the email
 * event that is currently bound.
 */
package app.settings.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.ui.binding.EmailItemBinding
import app.viewmodels.AddressFormEvents
import nz.co.sytevio.mobile.infrastructure.adapters.personaldetails.adapters.EditContactDetailsAdapter

class EditableEmailViewHolder private constructor(override val binding: EmailItemBinding,
                                                  private val editContactListener: EditContactDetailsAdapter.Listener) : EmailViewHolder(binding) {

    /**
     * Set by bind; a tap before the first bind throws UninitializedPropertyAccessException.
     */
    private lateinit var emailAddressVM: AddressFormEvents.AddressFormFieldEvent

    init {
        // The icon is shown for every editable row, and its tap is wired once, when the holder is
        // created.
        binding.kbDeleteContactImageView.visibility = View.VISIBLE
        binding.kbDeleteContactImageView.setOnClickListener {
            onEmailClicked()
        }
    }

    override fun bind(emailAddressesVM: AddressFormEvents.AddressFormFieldEvent) {
        emailAddressVM = emailAddressesVM
        // The base class fills in the address text and the label.
        super.bind(emailAddressesVM)
    }

    private fun onEmailClicked() {
        editContactListener.onEmailAddressClicked(emailAddressVM)
    }

    companion object {
        // Creates an instance of EditableEmailViewHolder
        fun create(
            parent: ViewGroup,
            editContactListener: EditContactDetailsAdapter.Listener
        ): EditableEmailViewHolder {
            val layoutInflater = LayoutInflater.from(parent.context)
            val binding = EmailItemBinding.inflate(layoutInflater, parent, false)
            return EditableEmailViewHolder(binding, editContactListener)
        }
    }
}
