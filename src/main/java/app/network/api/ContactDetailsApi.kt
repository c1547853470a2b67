/*
 * Declares contact-detail calls that all report through SimpleCallback. They cover address
 * suggestion and lookup, reading and updating preferences, updating the email address, fetching
 * validation rules, and a full update from a ContactUpdate.
 */
package app.network.api

import app.address.model.ContactDetailsResponse
import app.address.model.ContactUpdate
import app.network.errors.SimpleCallback
import galtetor.ContactEmailUpdatedResponse
import galtetor.ContactPreferencesResponse
import galtetor.ContactPreferencesUpdatedResponse
import nz.co.sytevio.mobile.infrastructure.data.model.settings.contactdetails.ContactDetailsValidationRulesResponse
import nz.co.sytevio.mobile.infrastructure.data.model.settings.contactdetails.GetAddressResponse
import nz.co.sytevio.mobile.infrastructure.data.model.settings.contactdetails.SuggestAddressesResponse
import nz.co.sytevio.mobile.infrastructure.data.model.settings.contactdetails.UpdateContactDetailsResponse

interface ContactDetailsApi {

    fun suggestAddresses(customerIdentifier: String, addressQuery: String, callback: SimpleCallback<SuggestAddressesResponse>)

    /**
     * The read takes an enabled flag as well as the customer identifier, the same shape as
     * updateContactPreferences, which adds a requestId.
     */
    fun getContactPreferences(customerIdentifier: String, enabled: Boolean, callback: SimpleCallback<ContactPreferencesResponse>)

    /**
     * Takes a single nullable String named request instead of a customer identifier.
     */
    fun getContactDetails(request: String?, callback: SimpleCallback<ContactDetailsResponse>)

    fun updateContactPreferences(customerIdentifier: String, requestId: String, enabled: Boolean, callback: SimpleCallback<ContactPreferencesUpdatedResponse>)

    fun getContactValidationRules(callback: SimpleCallback<ContactDetailsValidationRulesResponse>)

    fun updateContactEmail(customerIdentifier: String, emailAddress: String, enabled: Boolean, callback: SimpleCallback<ContactEmailUpdatedResponse>)

    fun updateContactDetails(contactUpdate: ContactUpdate, callback: SimpleCallback<UpdateContactDetailsResponse>)

    /**
     * Names the customer parameter customerId, while the other calls here use customerIdentifier.
     */
    fun getAddress(customerId: String, addressIdentifier: String, callback: SimpleCallback<GetAddressResponse>)
}
