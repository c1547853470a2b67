/*
 * Request pairing a card identifier with the LinkedAccounts chosen for it; both are required.
 */
package card.model

import api.model.ApiName
import com.google.gson.annotations.SerializedName

@ApiName(name = "Options")
data class CardOptionsRequestModel(
    @SerializedName("CardIdentifier") val cardIdentifier: String,
    @SerializedName("LinkedAccounts") val linkedAccounts: LinkedAccounts
)
