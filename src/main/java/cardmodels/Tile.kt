package cardmodels

import com.google.gson.annotations.SerializedName

/**
 * Tile of the replace-credit-card payload: the more-information links shown for the card.
 */
data class Tile(
    @SerializedName("MoreInformationUrls")
    val moreInformationUrls: List<MoreInformationUrl>
)
