package app.address.model

import api.model.ApiName
import com.google.gson.annotations.SerializedName
import nz.co.sytevio.mobile.infrastructure.data.model.settings.contactdetails.ContactDetails

/**
 * The body of a contact-details update: the edited details, for which client, under which
 * correlation id (the one the verification step handed out).
 */
@ApiName(name = "ContactUpdate")
class ContactUpdate {
    @SerializedName("CorrelationID")
    var correlationID: String? = null

    @SerializedName("ContactDetails")
    var contactDetails: ContactDetails? = null

    @SerializedName("ClientNumber")
    var clientNumber: String? = null

    @SerializedName("IsUpdateRequired")
    var isUpdateRequired: Boolean = false
}
