/*
 * Carries the identifier of the card to block under CardIdentifier.
 */
package card.model

import api.model.ApiName
import com.google.gson.annotations.SerializedName

@ApiName(name = "BlockCard")
data class BlockCardRequest(
    @SerializedName("CardIdentifier") val cardIdentifier: String
)
