/*
 * Declares a phone entry screen: reading the typed number and preferred flag, and setting the
 * number type code and preferred flag. It also shows an existing number or an error, and clears
 * the fields.
 */
package app.contactdetails

import app.base2.BaseView
import nz.co.sytevio.mobile.infrastructure.data.model.settings.contactdetails.ContactDetails

interface PhoneNumberEntryView : BaseView {
    fun isPreferredPhone(): Boolean

    fun setPhonePreferred(preferredPhoneNo: Boolean)

    fun showPhoneError(message: String)

    fun clearPhoneFields()

    fun showPhoneNumber(phoneNumber: ContactDetails.PhoneNumbersDataModel)

    val phoneNumberInput: String

    fun setPhoneNumberType(phoneNumberTypeCode: String)
}
