/*
 * Gson response model: the payload's "ContactDetails" object arrives alongside the common
 * ResponseBase fields.
 */
package app.address.model

import api.model.ApiName
import com.google.gson.annotations.SerializedName
import nz.co.sytevio.mobile.infrastructure.data.model.base.ResponseBase
import nz.co.sytevio.mobile.infrastructure.data.model.settings.contactdetails.ContactDetails

/**
 * The customer's contact details as the bank holds them.
 */
@ApiName(name = "ContactDetails")
class ContactDetailsResponse : ResponseBase() {
    /**
     * Stays null when the response carries no "ContactDetails" object.
     */
    @SerializedName("ContactDetails")
    val contactDetails: ContactDetails? = null
}
