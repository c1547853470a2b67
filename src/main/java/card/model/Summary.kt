/*
 * Card summary fields read from JSON; identifier, name and status are non-nullable, while the
 * others may be null.
 */
package card.model

import com.google.gson.annotations.SerializedName

/**
 * Expiry date and number stay Strings, and no parsing happens here.
 */
data class Summary(
    @SerializedName("CardTechnology")
    var cardTechnology: String?,
    @SerializedName("ExpiryDate")
    var expiryDate: String?,
    @SerializedName("Identifier")
    var identifier: String,
    @SerializedName("CardDesign")
    var cardDesign: String?,
    @SerializedName("Number")
    var number: String?,
    @SerializedName("Code")
    var code: String?,
    @SerializedName("Name")
    var name: String,
    @SerializedName("Status")
    var status: String,
    @SerializedName("Message")
    var message: String?
)
