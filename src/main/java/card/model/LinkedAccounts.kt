/*
 * Groups the optional Cheque and Savings links with a required IsAvailable flag.
 */
package card.model

import com.google.gson.annotations.SerializedName

data class LinkedAccounts(
    @SerializedName("Cheque")
    val cheque: LinkedAccount?,
    @SerializedName("Savings")
    val savings: LinkedAccount?,
    @SerializedName("IsAvailable")
    val isAvailable: Boolean
)
