/*
 * Credit-specific card data: the limit held as a String, a business-account flag and the
 * ReplaceCreditCardScreenCMSKey value.
 */
package card.model

import com.google.gson.annotations.SerializedName

data class CreditCard(
    @SerializedName("CreditLimit")
    var creditLimit: String,
    @SerializedName("IsBusinessAccount")
    var isBusinessAccount: Boolean,
    @SerializedName("ReplaceCreditCardScreenCMSKey")
    var replaceCreditCardScreenCMSKey: String
)
