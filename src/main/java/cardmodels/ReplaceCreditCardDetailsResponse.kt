/*
 * Gson model for the card replacement details reply; SerializedName ties each property to its JSON
 * key, so renaming a property keeps the wire format.
 */
package cardmodels

import com.google.gson.annotations.SerializedName

import nz.co.sytevio.mobile.infrastructure.features.cards.data.ReplaceReason

data class ReplaceCreditCardDetailsResponse(
    @SerializedName("PostalAddressFooter")
    val postalAddressFooter: String,
    @SerializedName("ReplaceReasons")
    val replaceReasons: List<ReplaceReason>,
    @SerializedName("TermsAndConditionsUrl")
    val termsAndConditionsUrl: String,
    @SerializedName("Tile")
    val tile: Tile
)
