/*
 * Shows a list footer row whose text tap starts adding an address, phone number or email. bind
 * stores the view model, sets a theme-dependent add icon and the row text. The click handler set
 * in init reads that stored view model, so bind must run before the first tap.
 */
package app.settings.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import app.extensions.setCompoundDrawablesIcons
import app.list.BaseViewHolder
import app.support.AppUtils
import app.ui.binding.AddFooterItemBinding
import app.viewmodels.FooterViewModel
import nz.co.sytevio.mobile.R
import payment.callbacks.PaymentCallbacks

class AddFooterViewHolder private constructor(private val binding: AddFooterItemBinding,
                                              private val editContactListener: PaymentCallbacks)
    : BaseViewHolder(binding.root) {

    /**
     * Set by bind and read on every click; a tap before the first bind throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mFooterViewModel: FooterViewModel

    init {
        binding.addFooterTextView.setOnClickListener {
            onFooterClicked()
        }
    }

    // Callback when footer is clicked
    private fun onFooterClicked() {
        // Only these three exact, case-sensitive type strings trigger a callback; any other type
        // makes the tap do nothing.
        when (mFooterViewModel.type) {
            "ADD_ADDRESS" -> editContactListener.onAddAddressClicked()
            "ADD_PHONE_NUMBER" -> editContactListener.onAddPhoneNumberClicked()
            "ADD_EMAIL" -> editContactListener.onAddEmailClicked()
        }
    }

    // Binds the viewmodel with the relevant views
    fun bind(viewModel: FooterViewModel) {
        mFooterViewModel = viewModel
        // Set the add icon
        val icon = AppUtils.getThemeResourceId(binding.addFooterTextView.context, R.attr.actionAddItemDrawable)
        binding.addFooterTextView.setCompoundDrawablesIcons(icon, 0, 0, 0)
        binding.addFooterTextView.setText(mFooterViewModel.text)
    }

    companion object {
        // Creates an instance of AddFooterViewHolder
        @JvmStatic
        fun create(
            parent: ViewGroup,
            editContactListener: PaymentCallbacks
        ): AddFooterViewHolder {
            val layoutInflater = LayoutInflater.from(parent.context)
            // Passing false does not attach the view to parent, while parent still supplies layout
            // parameters.
            val binding = AddFooterItemBinding.inflate(layoutInflater, parent, false)
            return AddFooterViewHolder(binding, editContactListener)
        }
    }
}
