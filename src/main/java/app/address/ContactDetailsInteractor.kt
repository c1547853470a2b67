/*
 * Coordinates loading, validating, comparing and saving a user's contact details. Repository calls
 * take ResultCallback objects, and each callback turns the outcome into an event on the shared
 * EventBus (ContactUpdateEvent, ValidationRulesEvent or ContactDetailsEvent). Each event carries
 * the response or null plus a success flag, so callers learn results by subscribing, not through
 * return values. The change and rule checks work purely on the objects passed in:
 * hasContactDetailsChanged combines email, phone and address comparisons, and the rule checks
 * compare list sizes with maximumAllowed. Loaded details pass through clearEmptyAddresses before
 * being posted as a sticky event.
 */
package app.address

import alerts4.AlertsProvider
import app.address.model.ContactUpdate
import app.banking.repository.ContactDetailsView
import app.banking.repository.GeoLocationRepository
import app.banking.repository.OrganizationView
import app.banking.repository.ResultCallback
import app.contactdetails.ContactDetailsHelper
import app.contract.ContactDetailsEvent
import app.contract.ContactUpdateEvent
import app.contract.ValidationRulesEvent
import extensions.getAddressLines
import nz.co.sytevio.mobile.infrastructure.data.model.settings.contactdetails.ContactDetails
import nz.co.sytevio.mobile.infrastructure.data.model.settings.contactdetails.ContactDetails.AddressDataModel
import nz.co.sytevio.mobile.infrastructure.data.model.settings.contactdetails.ContactDetails.EmailAddressesDataModel
import nz.co.sytevio.mobile.infrastructure.data.model.settings.contactdetails.ContactDetails.PhoneNumbersDataModel
import nz.co.sytevio.mobile.infrastructure.data.model.settings.contactdetails.ContactDetailsValidationRulesResponse
import nz.co.sytevio.mobile.infrastructure.data.model.settings.contactdetails.ContactDetailsValidationRulesResponse.ValidationRules
import nz.co.sytevio.mobile.infrastructure.data.model.settings.contactdetails.UpdateContactDetailsResponse
import org.greenrobot.eventbus.EventBus

/**
 * Implementation of interface [ContactDetailsHelper]
 * Triggers repository function invocations for other components and repository classes
 */
class ContactDetailsInteractor(
    mUserDetailsRepository: ContactDetailsView,
    mOrganizationRepository: OrganizationView,
    mGeoLocationRepository: GeoLocationRepository,
    mEventBus: EventBus,
    alertsInteractor: AlertsProvider
) : ContactDetailsHelper {

    /**
     * Repository behind the network calls for contact details, validation rules and updates; of
     * the methods that make calls, only showContactDetails uses a different repository.
     */
    private val fetchContactDetails = mUserDetailsRepository
    private val organizationRepository = mOrganizationRepository
    private val geoLocationRepository = mGeoLocationRepository
    /**
     * Receives every result event and is the only channel back to callers for the asynchronous
     * methods.
     */
    private val eventBus = mEventBus

    private val alertsInteractor = alertsInteractor

    /**
     * Wraps the edited details in a ContactUpdate with isUpdateRequired set to true; a null
     * clientNumber is passed through unchanged.
     */
    private fun buildUpdateRequest(
        contactDetails: ContactDetails,
        correlationID: String,
        clientNumber: String?
    ): ContactUpdate {
        val contactUpdate = ContactUpdate()
        contactUpdate.correlationID = correlationID
        contactUpdate.contactDetails = contactDetails
        contactUpdate.clientNumber = clientNumber
        contactUpdate.isUpdateRequired = true
        return contactUpdate
    }

    /**
     * Reports a change when either the residential or the postal address differs under
     * isSameAddress, so a null address on one side and a present one on the other counts as a
     * change.
     */
    private fun hasAddressChanged(
        contactDetails: ContactDetails,
        originalDetails: ContactDetails
    ): Boolean {
        return !(isSameAddress(contactDetails.residentialAddress, originalDetails.residentialAddress)
                && isSameAddress(contactDetails.postalAddress, originalDetails.postalAddress))
    }

    private fun hasEmailChanged(
        editedList: ArrayList<EmailAddressesDataModel>,
        originalList: ArrayList<EmailAddressesDataModel>
    ): Boolean {
        // Here hasChanged actually holds "still the same": it starts true only when both lists
        // have the same size, so a size difference alone is reported as a change without
        // inspecting entries.
        var hasChanged = editedList.size == originalList.size
        if (hasChanged) {
            // we will build up a map of the edited models, to compare with the original list
            val editedListMap = editedList.associateBy { it.value }
            // Each original email must appear in the edited map with the same isMain flag;
            // associateBy keeps the last edited entry for a repeated value. Example: original
            // [a(main), b] and edited [a, b(main)] have the same size, but a's isMain differs, so
            // the loop stops and the method returns true.
            for (originalDetailsModel in originalList) {
                // check also if "main" contact has changed
                hasChanged =
                    editedListMap[originalDetailsModel.value] != null && editedListMap[originalDetailsModel.value]?.isMain == originalDetailsModel.isMain
                if (!hasChanged) break
            }
        }
        return !hasChanged
    }

    private fun hasPhoneChanged(
        editedList: ArrayList<PhoneNumbersDataModel>,
        originalList: ArrayList<PhoneNumbersDataModel>
    ): Boolean {
        // Same scheme as hasEmailChanged, but entries are keyed by value and type concatenated,
        // e.g. "021555" and "Mobile" give "021555Mobile", so the same number under a different
        // type counts as a change.
        var hasChanged = editedList.size == originalList.size
        if (hasChanged) {
            // we will build up a map of the edited models, to compare with the original list
            val editedListMap =
                editedList.associateBy({ it.value + it.type }, { it })

            // Stops at the first original number whose key is missing from the edited map or whose
            // isMain differs.
            for (originalDetailsModel in originalList) {
                // check also if "main" contact has changed
                hasChanged =
                    editedListMap[originalDetailsModel.value + originalDetailsModel.type] != null &&
                            editedListMap[originalDetailsModel.value + originalDetailsModel.type]?.isMain == originalDetailsModel.isMain &&
                            editedListMap[originalDetailsModel.value + originalDetailsModel.type]?.type == originalDetailsModel.type

                if (!hasChanged) break
            }
        }
        return !hasChanged
    }

    /**
     * Replaces an address with null when getAddressLines returns an empty list; an address that is
     * already null, or whose lines are null, is left untouched. A blank loaded address then
     * compares equal to a null one in isSameAddress.
     */
    private fun clearEmptyAddresses(details: ContactDetails) {
        details.postalAddress?.getAddressLines()?.apply {
            if (this.isEmpty()) {
                details.postalAddress = null
            }
        }
        details.residentialAddress?.getAddressLines()?.apply {
            if (this.isEmpty()) {
                details.residentialAddress = null
            }
        }
    }

    /**
     * Sends the update asynchronously and returns immediately; the outcome arrives only as a
     * ContactUpdateEvent.
     */
    override fun saveContactDetails(
        contactDetails: ContactDetails,
        correlationID: String,
        clientNumber: String?
    ) {
        val contactUpdate = buildUpdateRequest(contactDetails, correlationID, clientNumber)
        fetchContactDetails.updateContactDetails(
            contactUpdate,
            object : ResultCallback<UpdateContactDetailsResponse> {
                override fun onSuccess(response: UpdateContactDetailsResponse?) {
                    // Alerts are refreshed before the event is posted, and the response, possibly
                    // null, is forwarded with a true flag.
                    alertsInteractor.refreshAlerts()
                    eventBus.post(ContactUpdateEvent(response, true))
                }

                override fun onFailure() {
                    // A failure carries no response, only the false flag.
                    eventBus.post(ContactUpdateEvent(null, false))
                }
            }
        )
    }

    override fun refreshContactDetails() {
        // Fetches the validation rules and posts them with a plain post, so only subscribers
        // registered at that moment receive them.
        fetchContactDetails.loadValidationRules(object :
            ResultCallback<ContactDetailsValidationRulesResponse> {
            override fun onSuccess(response: ContactDetailsValidationRulesResponse?) {
                eventBus.post(ValidationRulesEvent(response, true))
            }

            override fun onFailure() {
                eventBus.post(ValidationRulesEvent(null, false))
            }
        })
    }

    /**
     * Compares 2 Address objects to determine if they are the same or not
     *
     * @param addressModelLHS ContactDetails.AddressDataModel (possibly null) to compare
     * @param addressModelRHS ContactDetails.AddressDataModel (possibly null) to compare
     * @return Boolean indicating equality
     */
    override fun isSameAddress(
        addressModelLHS: AddressDataModel?,
        addressModelRHS: AddressDataModel?
    ): Boolean {
        // Two nulls count as the same address; exactly one null counts as different.
        if (addressModelLHS == null || addressModelRHS == null) {
            return addressModelLHS == null && addressModelRHS == null
        } else {
            // Addresses are compared by their lines joined with ", ", so only the line text and
            // its order matter. Example: ["1 Main St", "Town"] on both sides gives "1 Main St,
            // Town" twice, which matches.
            val previousAddress = addressModelRHS.getAddressLines().joinToString()
            val currentAddress = addressModelLHS.getAddressLines().joinToString()
            return previousAddress == currentAddress
        }
    }

    /**
     * Appends the given model to emailAddresses, creating the list first when it is null;
     * duplicates are not checked.
     */
    override fun removeEmailAddress(
        contactDetails: ContactDetails,
        emailAddressesDataModel: EmailAddressesDataModel
    ) {
        if (contactDetails.emailAddresses == null) {
            contactDetails.emailAddresses = ArrayList()
        }
        contactDetails.emailAddresses.add(emailAddressesDataModel)
    }

    override fun hasContactDetailsChanged(
        editedDetails: ContactDetails,
        originalDetails: ContactDetails
    ): Boolean {
        // All three comparisons run before being combined, so every list is examined even when an
        // earlier one already shows a change.
        val editedEmailList = editedDetails.emailAddresses
        val originalEmailList = originalDetails.emailAddresses
        val hasEmailChanged = hasEmailChanged(editedEmailList, originalEmailList)

        val editedPhoneNumberList = editedDetails.phoneNumbers
        val originalPhoneNumberList = originalDetails.phoneNumbers
        val hasPhoneChanged = hasPhoneChanged(editedPhoneNumberList, originalPhoneNumberList)

        val addressChanged = hasAddressChanged(editedDetails, originalDetails)

        return hasEmailChanged || hasPhoneChanged || addressChanged
    }

    /**
     * Returns true once the list size has reached maximumAllowed, and a null list counts as zero.
     * Example: maximumAllowed 3 with 3 emails gives true; with 2 emails it gives false.
     */
    override fun isEmailListValidForRules(
        validationRules: ValidationRules,
        emailAddressList: List<EmailAddressesDataModel>?
    ): Boolean {
        var addressListLength = 0
        if (emailAddressList != null) {
            addressListLength = emailAddressList.size
        }
        return validationRules.emailAddressRule.maximumAllowed <= addressListLength

    }

    /**
     * Counts only the numbers of the given type and returns true when that count is at least
     * maximumAllowed; a missing rule gives true. Example: two Mobile numbers and maximumAllowed 2
     * give true.
     */
    override fun isPhoneNumberValidForRules(
        phoneNumberRule: ValidationRules.Rule?,
        type: String,
        phoneNumberList: ArrayList<PhoneNumbersDataModel>
    ): Boolean {
        if (phoneNumberRule != null) {
            val filteredListLength = ArrayList(phoneNumberList.filter { it.type == type }).size
            return filteredListLength >= phoneNumberRule.maximumAllowed
        }
        return true
    }

    override fun removePhoneNumber(
        contactDetails: ContactDetails,
        phoneNumbersDataModel: PhoneNumbersDataModel
    ) {
        if (contactDetails.phoneNumbers == null) {
            contactDetails.phoneNumbers = ArrayList()
        }
        contactDetails.phoneNumbers.add(phoneNumbersDataModel)
    }

    /**
     * Loads the client's details and posts a sticky ContactDetailsEvent, so a subscriber that
     * registers after the load still receives the latest result; empty addresses are nulled first.
     */
    override fun showMessage(clientNumber: String?) {
        fetchContactDetails.loadContactDetails(clientNumber, object : ResultCallback<ContactDetails> {
            override fun onSuccess(result: ContactDetails) {
                clearEmptyAddresses(result)
                eventBus.postSticky(ContactDetailsEvent(result, true))
            }

            override fun onFailure() {
                eventBus.postSticky(ContactDetailsEvent(null, false))
            }
        })
    }

    override fun showContactDetails() {
        // Delegates entirely to the organization repository; any result is delivered by that
        // repository, not by this class.
        organizationRepository.refreshOrganizations()
    }

    override fun isPhoneNumberListValidForRules(
        phoneNumberRule: ValidationRules.PhoneNumberRules?,
        phoneNumberList: ArrayList<PhoneNumbersDataModel>
    ): Boolean {
        // Starts true and is ANDed for Home, Mobile and Work in that order; because &&
        // short-circuits, the types after the first failure are not checked. Example: Home passes
        // and Mobile fails, so Work is never evaluated and false is returned. A null rules object
        // gives true.
        var validForRules = true
        if (phoneNumberRule != null) {
            val types = listOf("Home", "Mobile", "Work")
            for (type in types) {
                val phoneRule = findPhoneNumberRule(phoneNumberRule, type)
                validForRules = validForRules && isPhoneNumberValidForRules(
                    phoneRule,
                    type,
                    phoneNumberList
                )
            }
        }
        return validForRules
    }

    /**
     * Maps the three type strings, matched case-sensitively, to their rule; any other type yields
     * null, which isPhoneNumberValidForRules treats as passing.
     */
    override fun findPhoneNumberRule(
        phoneNumberRule: ValidationRules.PhoneNumberRules,
        type: String
    ): ValidationRules.Rule? {
        val phoneRule: ValidationRules.Rule? = when (type) {
            "Mobile" -> phoneNumberRule.mobile
            "Home" -> phoneNumberRule.home
            "Work" -> phoneNumberRule.work
            else -> null
        }
        return phoneRule
    }

}
