/*
 * Gson-mapped request body carrying a PIN block, temporary account number and transaction
 * identifier.
 */
package api.model

import com.google.gson.annotations.SerializedName

data class CardManagementSetPinRequest(

    @SerializedName("pinBlock") val pinBlock: String,

    @SerializedName("temporaryAccountNumber") val temporaryAccountNumber: String,

    @SerializedName("transactionId") val transactionId: String
)
