/*
 * Same four fields and keys as IncomingDepositResponseDataModel; AlertsResponseModel uses this
 * type for IncomingDeposit.
 */
package braremex

import com.google.gson.annotations.SerializedName

data class IncomingDepositResponseModel(
    @SerializedName("Amount") val amount: Double,
    @SerializedName("IsActive") val isActive: Boolean,
    @SerializedName("Note") val note: String,
    @SerializedName("Title") val title: String
)
