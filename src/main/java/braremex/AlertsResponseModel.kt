/*
 * Holds the alerts block; incomingDeposit is null when the payload lacks IncomingDeposit.
 */
package braremex

import com.google.gson.annotations.SerializedName

data class AlertsResponseModel(
    @SerializedName("IncomingDeposit") val incomingDeposit: IncomingDepositResponseModel? = null
)
