/*
 * Optional message strings for blocked status, linked accounts, pending status and card action,
 * each defaulting to null when absent.
 */
package card.model

import com.google.gson.annotations.SerializedName

data class InformationalMessages(
    @SerializedName("BlockedStatus")
    var blockedStatus: String? = null,
    @SerializedName("LinkedAccounts")
    var linkedAccounts: String? = null,
    @SerializedName("PendingStatus")
    var pendingStatus: String? = null,
    @SerializedName("CardAction")
    var cardAction: String? = null
)
