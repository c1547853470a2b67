package insurances

import com.google.gson.annotations.SerializedName

/**
 * The Kotlin name policyTypeTitle maps to the JSON key PolicyTypeTitle.
 */
data class Summary(
        @SerializedName("EntityCovered") var entityCovered: String,
        @SerializedName("PolicyIdentifier") var policyIdentifier: String,
        @SerializedName("PolicyNumber") var policyNumber: String,
        @SerializedName("PolicyTypeTitle") var policyTypeTitle: String,
        @SerializedName("Type") var type: String)
