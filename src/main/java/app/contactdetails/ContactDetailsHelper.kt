/*
 * Declares shared contact details operations: saving, refreshing and showing details, and removing
 * email addresses or phone numbers. It also compares addresses and whole detail sets, and checks
 * email and phone lists against server-supplied validation rules.
 */
package app.contactdetails

import nz.co.sytevio.mobile.infrastructure.data.model.settings.contactdetails.ContactDetails
import nz.co.sytevio.mobile.infrastructure.data.model.settings.contactdetails.ContactDetailsValidationRulesResponse

interface ContactDetailsHelper {
    /**
     * nextScreenKey is required here, while source may be null.
     */
    fun saveContactDetails(contactDetails: ContactDetails, nextScreenKey: String, source: String?)

    fun showMessage(message: String?)

    fun showContactDetails()

    fun refreshContactDetails()

    /**
     * Either address may be null; a null address never counts as the same.
     */
    fun isSameAddress(addressModelLHS: ContactDetails.AddressDataModel?, addressModelRHS: ContactDetails.AddressDataModel?): Boolean

    fun removeEmailAddress(contactDetails: ContactDetails, emailAddressDataModel: ContactDetails.EmailAddressesDataModel)

    /**
     * Takes the edited set first and the original set second.
     */
    fun hasContactDetailsChanged(editedDetails: ContactDetails, originalDetails: ContactDetails): Boolean

    /**
     * The email list may be null.
     */
    fun isEmailListValidForRules(validationRules: ContactDetailsValidationRulesResponse.ValidationRules, emailAddressList: List<ContactDetails.EmailAddressesDataModel>?): Boolean

    /**
     * Checks a phone list against a single rule for the given type. The rule itself may be null.
     */
    fun isPhoneNumberValidForRules(phoneNumberRule: ContactDetailsValidationRulesResponse.ValidationRules.Rule?, type: String, phoneNumberList: ArrayList<ContactDetails.PhoneNumbersDataModel>): Boolean

    fun removePhoneNumber(contactData: ContactDetails, listItem: ContactDetails.PhoneNumbersDataModel)

    /**
     * Checks the whole phone list against the set of per-type rules, which may be null.
     */
    fun isPhoneNumberListValidForRules(phoneNumberRule: ContactDetailsValidationRulesResponse.ValidationRules.PhoneNumberRules?, phoneNumberList: ArrayList<ContactDetails.PhoneNumbersDataModel>): Boolean

    /**
     * Picks the rule for one type out of the per-type rules and may return null.
     */
    fun findPhoneNumberRule(phoneNumberRule: ContactDetailsValidationRulesResponse.ValidationRules.PhoneNumberRules, type: String): ContactDetailsValidationRulesResponse.ValidationRules.Rule?
}
