package braremex

import api.model.ApiName
import app.cache.CacheableModel
import com.google.gson.annotations.SerializedName
import nz.co.sytevio.mobile.infrastructure.data.model.base.ResponseBase

/**
 * The accounts whose notifications the customer can set (Communication/AccountNotifications), each
 * with its alert status as a string ("On" or "Off", the names of AlertStatus).
 */
@ApiName(name = "AccountNotifications")
data class BrareMexResponse(
    @SerializedName("Accounts") val accounts: List<AccountNotification>
) : ResponseBase(), CacheableModel {
    data class AccountNotification(
        @SerializedName("Identifier") val identifier: String,
        @SerializedName("Name") val name: String,
        @SerializedName("Value") val value: String
    )
}
