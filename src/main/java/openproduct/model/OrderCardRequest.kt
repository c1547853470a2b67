/*
 * Request body for the OrderCard call. Gson reads the private constructor properties, so
 * everything is set when the object is built. Design, savings account and PIN may be null, and the
 * accounts and design are nested objects.
 */
package openproduct.model

import api.model.ApiName
import com.google.gson.annotations.SerializedName

@ApiName(name = "OrderCard")
data class OrderCardRequest(
        @SerializedName("ProductIdentifier")
        private val productIdentifier: String,

        @SerializedName("CardName")
        private val cardName: String,

        @SerializedName("CardDesign")
        private val cardDesign: NameRequest?,

        @SerializedName("ChequeAccount")
        private val chequeAccount: AccountIdentifierRequest,

        @SerializedName("SavingsAccount")
        private val savingsAccount: AccountIdentifierRequest?,

        @SerializedName("CardPIN")
        private val cardPIN: String?
)
