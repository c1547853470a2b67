/*
 * Declares phone number checks alongside the email validator: filtering a list by type, finding a
 * type's rule, and duplicate and rule checks for one number. It also checks list validity per type
 * and builds a new entry.
 */
package app.contactdetails

import nz.co.sytevio.mobile.infrastructure.data.model.settings.contactdetails.ContactDetails
import nz.co.sytevio.mobile.infrastructure.data.model.settings.contactdetails.ContactDetailsValidationRulesResponse

interface PhoneNumberValidator {

    /**
     * Returns a new list holding only the entries of the given type.
     */
    fun filterPhoneNumbersByType(phoneNumbersList: ArrayList<ContactDetails.PhoneNumbersDataModel>, type: String): ArrayList<ContactDetails.PhoneNumbersDataModel>

    fun getPhoneNumberRule(phoneNumberRules: ContactDetailsValidationRulesResponse.ValidationRules.PhoneNumberRules, type: String): ContactDetailsValidationRulesResponse.ValidationRules.Rule?

    fun isDuplicatePhoneNumber(phoneNumber: String, phoneNumbersList: ArrayList<ContactDetails.PhoneNumbersDataModel>): Boolean

    /**
     * The rule may be null, since getPhoneNumberRule can return none.
     */
    fun isValidPhoneNumber(phoneNumber: String, rule: ContactDetailsValidationRulesResponse.ValidationRules.Rule?): Boolean

    /**
     * Besides the number, preferred flag and type, takes the current list for that type, which may
     * be null.
     */
    fun createPhoneNumber(newPhoneNumber: String, isPreferred: Boolean, phoneNumbersListForCurrentType: ArrayList<ContactDetails.PhoneNumbersDataModel>?, type: String): ContactDetails.PhoneNumbersDataModel

    fun isPhoneNumberListValid(phoneNumberList: List<ContactDetails.PhoneNumbersDataModel>?, type: String): Boolean
}
