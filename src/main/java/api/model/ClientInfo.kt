/*
 * Gson-mapped client details nested in a customer summary; its string fields are nullable, so
 * callers must handle missing values.
 */
package api.model

import com.google.gson.annotations.SerializedName

/**
 * The three Boolean flags are non-null in Kotlin, while the four strings may be null.
 */
data class ClientInfo(

    @SerializedName("AccessNumber") val accessNumber: String?,

    @SerializedName("CanViewBusinessContactDetails") val canViewBusinessContactDetails: Boolean,

    @SerializedName("HasMultipleOrgs") val hasMultipleOrgs: Boolean,

    @SerializedName("IRDBillerCode") val irdBillerCode: String?,

    @SerializedName("IsIdentificationUnsatisfactory") val isIdentificationUnsatisfactory: Boolean,

    @SerializedName("Name") val name: String?
)
