/*
 * Checks and builds email entries for contact details. A list is valid only when it holds a main
 * address, duplicates are exact value matches, and a single address is checked against the rule's
 * validationRegex.
 */
package app.address

import app.contactdetails.EmailAddressValidator
import app.support.StringUtils
import nz.co.sytevio.mobile.infrastructure.data.model.settings.contactdetails.ContactDetails
import nz.co.sytevio.mobile.infrastructure.data.model.settings.contactdetails.ContactDetails.EmailAddressesDataModel
import nz.co.sytevio.mobile.infrastructure.data.model.settings.contactdetails.ContactDetailsValidationRulesResponse
import java.util.regex.Pattern

internal class ContactEmailValidator : EmailAddressValidator {

    /**
     * A null or empty list is invalid; otherwise the list is valid when any entry is marked main.
     */
    override fun isValidEmailList(emailAddressList: List<ContactDetails.EmailAddressesDataModel>?): Boolean {
        if (emailAddressList.isNullOrEmpty()) {
            return false
        }
        return emailAddressList.any { it.isMain }
    }

    override fun isDuplicateEmail(
        emailID: String,
        emailAddressesDataModelList: List<ContactDetails.EmailAddressesDataModel>
    ): Boolean {
        return emailAddressesDataModelList.filter {
            emailID == it.value
        }.isNotEmpty()
    }

    override fun createEmailAddress(emailID: String, isPreferred: Boolean): EmailAddressesDataModel {
        val emailAddressesDataModel = EmailAddressesDataModel()
        emailAddressesDataModel.isMain = isPreferred
        emailAddressesDataModel.value = emailID
        return emailAddressesDataModel
    }

    override fun isValidEmail(
        emailID: String,
        emailAddressValidationRule: ContactDetailsValidationRulesResponse.ValidationRules.Rule
    ): Boolean {
        // Input that StringUtils.isEmpty reports empty fails before any regex is applied.
        return if (StringUtils.isEmpty(emailID)) {
            false
        } else {
            // A rule without a regex falls back to ".*", which accepts any non-empty input;
            // Pattern.matches requires the whole string to match, not just part of it.
            var validationRegex = emailAddressValidationRule.validationRegex
            if (validationRegex == null) {
                validationRegex = ".*"
            }
            Pattern.matches(validationRegex, emailID)
        }
    }

}
