/*
 * Binds one address row and turns its taps and switch toggles into calls on
 * EditContactDetailsAdapter.Listener. The click listeners are wired once when the holder is
 * created, and bind only changes which address they report.
 */
package addressholders

import android.view.LayoutInflater
import android.view.ViewGroup
import app.ui.binding.AddressItemBinding
import nz.co.sytevio.mobile.infrastructure.adapters.personaldetails.adapters.EditContactDetailsAdapter
import nz.co.sytevio.mobile.ui.settings.personaldetails.viewmodels.AddressViewModel

/**
 * An address row of the edit screen: tapping it reports the address, and the postal switch
 * reports its new state to the listener.
 */
class AddressViewHolder private constructor(
    override val binding: AddressItemBinding,
    private val editContactListener: EditContactDetailsAdapter.Listener
) : app.settings.ui.AddressViewHolder(binding) {

    /**
     * Null until the first bind; until then a tap on the container does nothing.
     */
    private var address: AddressViewModel? = null

    init {
        binding.addressContainer.setOnClickListener {
            address?.let { editContactListener.onAddressClicked(it) }
        }
        // Forwards a change only while the switch is in the pressed state, so a setChecked from
        // code without a touch is not reported.
        binding.usePostalSwitch.setOnCheckedChangeListener { button, checked ->
            if (button.isPressed) {
                editContactListener.onCheckedChanged(checked)
            }
        }
    }

    override fun bind(addressViewModel: AddressViewModel) {
        address = addressViewModel
        super.bind(addressViewModel)
    }

    companion object FACTORY {
        /**
         * Inflates without attaching, which leaves the RecyclerView to add the row.
         */
        fun create(parent: ViewGroup, editContactListener: EditContactDetailsAdapter.Listener): AddressViewHolder {
            val binding = AddressItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return AddressViewHolder(binding, editContactListener)
        }
    }
}
