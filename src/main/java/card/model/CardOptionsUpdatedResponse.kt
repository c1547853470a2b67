/*
 * UpdateOptions response carrying the LinkedAccountsUpdated flag alongside the fields inherited
 * from ResponseBase.
 */
package card.model

import api.model.ApiName
import com.google.gson.annotations.SerializedName
import nz.co.sytevio.mobile.infrastructure.data.model.base.ResponseBase

@ApiName(name = "UpdateOptions")
data class CardOptionsUpdatedResponse(
    @SerializedName("LinkedAccountsUpdated") var linkedAccountsUpdated: Boolean
) : ResponseBase()
