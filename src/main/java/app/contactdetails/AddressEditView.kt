/*
 * Declares what an address editing screen offers: showing an address, filling its item rows,
 * hiding the form, dismissing the dialog, and exposing the typed address text.
 */
package app.contactdetails

import app.base2.BaseView
import app.base2.InstructionRow
import nz.co.sytevio.mobile.infrastructure.data.model.settings.contactdetails.ContactDetails

interface AddressEditView : BaseView {
    fun showAddress(address: ContactDetails.AddressDataModel)

    fun dismissAddressDialog()

    fun hideAddressForm()

    fun setAddressItems(addressItems: ArrayList<InstructionRow>)

    val addressInput: String
}
