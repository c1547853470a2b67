/*
 * Declares email checks: a possibly null list as a whole, and one address against a list for
 * duplicates. It also checks one address against a server rule and builds a new entry with its
 * preferred flag.
 */
package app.contactdetails

import nz.co.sytevio.mobile.infrastructure.data.model.settings.contactdetails.ContactDetails
import nz.co.sytevio.mobile.infrastructure.data.model.settings.contactdetails.ContactDetailsValidationRulesResponse

interface EmailAddressValidator {
    fun isValidEmailList(emailAddressList: List<ContactDetails.EmailAddressesDataModel>?): Boolean

    fun isDuplicateEmail(emailID: String, emailAddressesDataModelList: List<ContactDetails.EmailAddressesDataModel>): Boolean

    fun isValidEmail(emailID: String, emailAddressValidationRule: ContactDetailsValidationRulesResponse.ValidationRules.Rule): Boolean

    fun createEmailAddress(emailID: String, isPreferred: Boolean): ContactDetails.EmailAddressesDataModel
}
