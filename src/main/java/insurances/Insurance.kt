/*
 * Gson model for one entry of the insurances list response. Only detailsMessageAction is typed
 * nullable, though Gson's reflective parsing does not enforce the others.
 */
package insurances

import com.google.gson.annotations.SerializedName

data class Insurances(
        @SerializedName("DetailsAreAvailable") var detailsAreAvailable: Boolean,
        @SerializedName("DetailsMessageAction") var detailsMessageAction: MessageAction?,
        @SerializedName("EntityCovered") var entityCovered: String,
        @SerializedName("PolicyIdentifier") var policyIdentifier: String,
        @SerializedName("PolicyNumber") var policyNumber: String,
        @SerializedName("PolicyTypeTitle") var policyTypeTitle: String,
        @SerializedName("Type") var type: String)
