/*
 * Holds an incoming-deposit alert as Gson reads it: amount, active flag, note and title.
 */
package braremex

import com.google.gson.annotations.SerializedName

data class IncomingDepositResponseDataModel(
    @SerializedName("Amount") val amount: Double,
    @SerializedName("IsActive") val isActive: Boolean,
    @SerializedName("Note") val note: String,
    @SerializedName("Title") val title: String
)
