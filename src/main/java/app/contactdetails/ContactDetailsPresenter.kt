/*
 * Declares the contact details presenter on ContactDetailsProvider. It edits the address, email
 * and phone entries, reacts to address form events, tracks edit mode and save enablement, and
 * saves or discards the details.
 */
package app.contactdetails

import app.base2.InstructionRow
import app.ui.settings.ContactDetailsProvider
import app.viewmodels.AddressFormEvents
import nz.co.sytevio.mobile.infrastructure.data.model.settings.contactdetails.ContactDetails
import nz.co.sytevio.mobile.ui.settings.personaldetails.viewmodels.AddressViewModel

interface ContactDetailsPresenter : ContactDetailsProvider {

    fun showListItem(listItem: InstructionRow)

    /**
     * isPopAfterSave asks for the screen to close once the address is saved.
     */
    fun setAddress(address: ContactDetails.AddressDataModel, isPopAfterSave: Boolean)

    fun clearAddress()

    fun showAddressForm()

    fun getAddressLine(): String?

    fun showAddressFieldType(addressFieldType: AddressFormEvents.AddressFieldType)

    fun getSearchText(): String

    fun setSaveEnabled(enabled: Boolean)

    fun isEditMode(): Boolean

    fun showContactDetailsScreen()

    fun addEmailAddress(emailAddress: ContactDetails.EmailAddressesDataModel)

    /**
     * Address form events arrive either as a field event here or as a field type through
     * showAddressFieldType.
     */
    fun handleAddressEvent(event: AddressFormEvents.AddressFormFieldEvent)

    fun selectAddress(address: ContactDetails.AddressDataModel)

    fun addPhoneNumber(phoneNumber: ContactDetails.PhoneNumbersDataModel)

    fun showAddressViewModel(addressViewModel: AddressViewModel)

    /**
     * Unlike the helper's save, nextScreenKey may be null here and no source is passed.
     */
    fun saveDetails(contactDetails: ContactDetails, nextScreenKey: String?)

    fun showSearchResults()

    fun showErrorResource(resId: Int)

    fun refreshView()

    fun showDiscardDialog()
}
