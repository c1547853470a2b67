/*
 * Carries the identifier of the card to unblock under CardIdentifier.
 */
package card.model

import api.model.ApiName
import com.google.gson.annotations.SerializedName

@ApiName(name = "UnblockCard")
data class UnblockCardRequest(
    @SerializedName("CardIdentifier") val cardIdentifier: String
)
