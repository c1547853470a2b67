/*
 * Gson-mapped status carrying authentication, success and unread message count, plus optional
 * routing and relationship manager text and two health flags.
 */
package api.model

import com.google.gson.annotations.SerializedName

/**
 * The last two flags default to false when the object is built directly in Kotlin.
 */
data class CommunicationStatus(

    @SerializedName("Authenticated") val authenticated: Boolean,

    @SerializedName("HasVerifiedMobileNumber") val hasVerifiedMobileNumber: Boolean,

    @SerializedName("RelationshipManager") val relationshipManager: String?,

    @SerializedName("Routing") val routing: String?,

    @SerializedName("Success") val success: Boolean,

    @SerializedName("UnreadMessageCount") val unreadMessageCount: Int,

    @SerializedName("AccountsHealth") val isAccountsHealth: Boolean = false,

    @SerializedName("TransactionsHealth") val isTransactionsHealth: Boolean = false
)
