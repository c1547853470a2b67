package app.contactdetails

import app.base2.FingerprintContract
import nz.co.sytevio.mobile.infrastructure.data.model.settings.contactdetails.ContactDetails
import nz.co.sytevio.mobile.infrastructure.data.model.settings.contactdetails.ContactDetailsValidationRulesResponse

interface PhoneNumberListView : FingerprintContract {
    fun showLoading()
    fun showError(error: String)
    fun showPhoneNumbers()

    /**
     * The type comes back as a string, the form the validator's type parameters take.
     */
    val phoneNumberType: String

    /**
     * A separate property from phoneNumberValue; both are read-only here.
     */
    val phoneNumber: String

    val phoneNumberValue: String

    /**
     * The list, its type rules, the type to add and the business flag arrive in one call.
     */
    fun updatePhoneNumbers(phoneNumberList: ArrayList<ContactDetails.PhoneNumbersDataModel>, validationRules: ContactDetailsValidationRulesResponse.ValidationRules.PhoneNumberRules,
                           phoneNumberTypeToAdd: String, isBusiness: Boolean)

    /*
    * @return Whether user has marked this as preferred
    */
    val isPhoneNumberPreferred: Boolean
}
