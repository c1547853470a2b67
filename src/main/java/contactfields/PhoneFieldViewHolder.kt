package contactfields

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.settings.ui.PhoneNumberViewHolder
import app.ui.binding.PhoneNumberItemBinding
import nz.co.sytevio.mobile.infrastructure.adapters.personaldetails.adapters.EditContactDetailsAdapter

/**
 * A phone number row of the edit screen: the read-only row plus a delete icon that reports the
 * number to the listener.
 */
class PhoneFieldViewHolder private constructor(
    override val binding: PhoneNumberItemBinding,
    private val editContactListener: EditContactDetailsAdapter.Listener
) : PhoneNumberViewHolder(binding, null) {

    init {
        binding.deleteContactImage.visibility = View.VISIBLE
        binding.deleteContactImage.setOnClickListener {
            editContactListener.onPhoneNumberClicked(phoneNumbersVM)
        }
    }

    companion object FACTORY {
        fun create(parent: ViewGroup, editContactListener: EditContactDetailsAdapter.Listener): PhoneFieldViewHolder {
            val binding = PhoneNumberItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return PhoneFieldViewHolder(binding, editContactListener)
        }
    }
}
