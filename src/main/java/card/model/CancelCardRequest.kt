/*
 * Cancel request whose CardIdentifier defaults to null when not given.
 */
package card.model

import api.model.ApiName
import com.google.gson.annotations.SerializedName

@ApiName(name = "CancelCard")
data class CancelCardRequest(
    @SerializedName("CardIdentifier") val cardIdentifier: String? = null
)
