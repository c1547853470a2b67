package card.model

import api.model.ApiName
import com.google.gson.annotations.SerializedName
import nz.co.sytevio.mobile.infrastructure.data.model.base.ResponseBase

/**
 * The names a customer may choose to show on a card, in the order received.
 */
@ApiName(name = "CardNameOptions")
data class CardNameOptionsResponse(
    @SerializedName("Names")
    val names: List<Name>
) : ResponseBase() {
    data class Name(
        @SerializedName("Name")
        val name: String
    )
}
