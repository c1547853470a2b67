/*
 * Describes one account linked to a card: nullable identifier, name and message, plus a required
 * CanUpdate flag.
 */
package card.model

import com.google.gson.annotations.SerializedName

data class LinkedAccount(
    @SerializedName("AccountIdentifier")
    val accountIdentifier: String?,
    @SerializedName("AccountName")
    val accountName: String?,
    @SerializedName("CanUpdate")
    val canUpdate: Boolean,
    @SerializedName("Message")
    val message: String?
)
