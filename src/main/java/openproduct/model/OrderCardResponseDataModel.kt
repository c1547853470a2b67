/*
 * Gson model for the reply to a card order. It holds a flag for whether the card was ordered, plus
 * an optional message, card identifier and card management id.
 */
package openproduct.model

import api.model.ApiName
import com.google.gson.annotations.SerializedName
import nz.co.sytevio.mobile.infrastructure.data.model.base.ResponseBase

@ApiName(name = "OpenAccount")
data class OrderCardResponseDataModel(
        @field:SerializedName("CardOrdered")
        var isCardOrdered: Boolean,

        @field:SerializedName("Message")
        var message: String?,

        @field:SerializedName("CardIdentifier")
        var cardIdentifier: String?,

        @field:SerializedName("CardManagementId")
        var cardManagementId: String?

) : ResponseBase()
