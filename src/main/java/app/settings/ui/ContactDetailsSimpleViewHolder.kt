/*
 * Shows a one-line contact details row: bind writes the view model's title into the text view, and
 * create inflates the layout without attaching it to the parent.
 */
package app.settings.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import app.list.BaseViewHolder
import app.ui.binding.ErrorBodyContactDetailsBinding
import nz.co.sytevio.mobile.ui.settings.contactdetails.viewmodels.ContactDetailsSimpleViewModel

class ContactDetailsSimpleViewHolder private constructor(private val binding: ErrorBodyContactDetailsBinding)
    : BaseViewHolder(binding.root) {

    fun bind(simpleDetailRow: ContactDetailsSimpleViewModel) {
        // setText is used here with a title that may be a string resource id or text, depending on
        // the view model's type.
        binding.contactDetailsText.setText(simpleDetailRow.title)
    }

    companion object {

        @JvmStatic
        fun create(parent: ViewGroup): ContactDetailsSimpleViewHolder {
            val layoutInflater = LayoutInflater.from(parent.context)
            val binding = ErrorBodyContactDetailsBinding.inflate(layoutInflater, parent, false)
            return ContactDetailsSimpleViewHolder(binding)
        }
    }
}
