/*
 * Gson model for the ReplaceCard reply. It holds a flag for whether a replacement was ordered,
 * plus an optional message, card identifier and card management id.
 */
package openproduct.model

import api.model.ApiName
import com.google.gson.annotations.SerializedName
import nz.co.sytevio.mobile.infrastructure.data.model.base.ResponseBase

@ApiName(name = "ReplaceCard")
data class ReplaceCardResponseDataModel(
        @field:SerializedName("ReplacementOrdered")
        var isReplacementOrdered: Boolean,

        @field:SerializedName("Message")
        var message: String?,

        @field:SerializedName("CardIdentifier")
        var cardIdentifier: String?,

        @field:SerializedName("CardManagementId")
        var cardManagementId: String?

) : ResponseBase()
