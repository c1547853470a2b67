/*
 * Two-value enum read from JSON through Gson, which maps the capitalised names "Business" and
 * "Retail" onto the constants.
 */
package nz.co.sytevio.mobile.infrastructure.features.cards.data

import com.google.gson.annotations.SerializedName

enum class MoreInformationUrlType {
    @SerializedName("Business")
    BUSINESS,
    @SerializedName("Retail")
    RETAIL
}
