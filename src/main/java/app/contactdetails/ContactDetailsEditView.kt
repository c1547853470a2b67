/*
 * Declares the contact details edit screen on FingerprintContract. It covers loading and error
 * display, the entered email and clearing fields. It also shows one phone number rule together
 * with the current email list and a flag for the home number type.
 */
package app.contactdetails

import app.base2.FingerprintContract
import nz.co.sytevio.mobile.infrastructure.data.model.settings.contactdetails.ContactDetails
import nz.co.sytevio.mobile.infrastructure.data.model.settings.contactdetails.ContactDetailsValidationRulesResponse

interface ContactDetailsEditView : FingerprintContract {
    fun showLoading()
    fun showError(error: String)
    val email: String

    fun clearFields()

    fun showPhoneNumberRules(validationRule: ContactDetailsValidationRulesResponse.ValidationRules.Rule,
                             emailAddressesDataModel: ArrayList<ContactDetails.EmailAddressesDataModel>,
                             isHomeTypeNumberVisible: Boolean)
}
