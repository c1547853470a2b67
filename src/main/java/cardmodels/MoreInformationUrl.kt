/*
 * Gson model for a titled link; each JSON key maps through SerializedName to a typed field.
 */
package cardmodels

import com.google.gson.annotations.SerializedName

import nz.co.sytevio.mobile.infrastructure.features.cards.data.MoreInformationUrlType

data class MoreInformationUrl(
    @SerializedName("Title")
    val title: String,
    @SerializedName("Type")
    val type: MoreInformationUrlType,
    @SerializedName("Url")
    val url: String
)
