/*
 * Filters, creates and validates phone number entries, grouping them by the type strings "Mobile",
 * "Home" and "Work". The list for each type decides which number becomes main. Each number is
 * checked against its type's rule regex when one exists.
 */
package app.address

import app.contactdetails.PhoneNumberValidator
import app.support.StringUtils
import nz.co.sytevio.mobile.infrastructure.data.model.settings.contactdetails.ContactDetails.PhoneNumbersDataModel
import nz.co.sytevio.mobile.infrastructure.data.model.settings.contactdetails.ContactDetailsValidationRulesResponse.ValidationRules
import java.util.regex.Pattern

internal class ContactPhoneValidator : PhoneNumberValidator {

    override fun filterPhoneNumbersByType(
        phoneNumbersList: ArrayList<PhoneNumbersDataModel>,
        type: String
    ): ArrayList<PhoneNumbersDataModel> {
        // Returns a new list, so changes to the result do not affect the input list.
        return ArrayList(phoneNumbersList.filter { it.type == type })
    }

    override fun getPhoneNumberRule(
        phoneNumberRules: ValidationRules.PhoneNumberRules,
        type: String
    ): ValidationRules.Rule? {
        // Unknown type strings, including the same words with different capitalization, give null.
        return when (type) {
            "Mobile" -> phoneNumberRules.mobile
            "Home" -> phoneNumberRules.home
            "Work" -> phoneNumberRules.work
            else -> return null
        }
    }

    override fun createPhoneNumber(
        newPhoneNumber: String,
        isPreferred: Boolean,
        phoneNumbersListForCurrentType: ArrayList<PhoneNumbersDataModel>?,
        type: String
    ): PhoneNumbersDataModel {
        return PhoneNumbersDataModel().apply {
            // The first number of a type becomes main even when it is not preferred, because a
            // null or empty list for the type makes isMain true. Example: isPreferred false with
            // no existing Mobile numbers gives isMain true.
            isMain = isPreferred || (phoneNumbersListForCurrentType?.isEmpty() ?: true)
            this.type = type
            value = newPhoneNumber
        }
    }

    override fun isPhoneNumberListValid(
        phoneNumberList: List<PhoneNumbersDataModel>?,
        type: String
    ): Boolean {
        // A null list, or a list with no numbers of the type, is invalid; otherwise at least one
        // number of that type must be main.
        if (phoneNumberList == null) {
            return false
        }

        val filteredList = phoneNumberList.filter {
            it.type == type
        }

        return if (filteredList.isEmpty()) {
            false
        } else {
            filteredList.any {
                it.isMain
            }
        }
    }

    override fun isDuplicatePhoneNumber(
        phoneNumber: String,
        phoneNumbersList: ArrayList<PhoneNumbersDataModel>
    ): Boolean {
        // Matches on value only, so the same number under a different type still counts as a
        // duplicate.
        return phoneNumbersList.find { it.value == phoneNumber } != null
    }

    override fun isValidPhoneNumber(
        phoneNumber: String,
        rule: ValidationRules.Rule?
    ): Boolean {
        return if (StringUtils.isEmpty(phoneNumber)) {
            false
        } else {
            // A null rule, or a rule without a regex, falls back to ".*", so any non-empty number
            // passes; otherwise the whole number must match.
            var validationRegex = rule?.validationRegex
            if (validationRegex == null) {
                validationRegex = ".*"
            }
            Pattern.matches(validationRegex, phoneNumber)
        }
    }

}
