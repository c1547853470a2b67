/*
 * Request body for the ReplaceCard call, where only the previous card's identifier is required.
 */
package openproduct.model

import api.model.ApiName
import com.google.gson.annotations.SerializedName
import nz.co.sytevio.mobile.infrastructure.data.model.openproduct.ReplaceReasonsType

/**
 * Every other field defaults to null. A caller can send just the old card identifier and a reason,
 * and leave the name, design, accounts and PIN unset.
 */
@ApiName(name = "ReplaceCard")
data class ReplaceCardRequest(
        @SerializedName("PreviousCardIdentifier")
        private val previousCardIdentifier : String,
        @SerializedName("CardName")
        private val cardName: String? = null,
        @SerializedName("CardDesign")
        private val cardDesign: NameRequest? = null,
        @SerializedName("ChequeAccount")
        private val chequeAccount: AccountIdentifierRequest? = null,
        @SerializedName("SavingsAccount")
        private val savingsAccount: AccountIdentifierRequest? = null,
        @SerializedName("CardPIN")
        private val cardPIN: String? = null,
        @SerializedName("ReplaceReason")
        private val replaceReason: ReplaceReasonsType? = null,
)
