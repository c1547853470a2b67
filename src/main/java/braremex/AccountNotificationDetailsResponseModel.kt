/*
 * Gson maps an account's notification details onto this model: its identifier, its name and an
 * Alerts object that becomes an AlertsResponseModel.
 */
package braremex

import api.model.ApiName
import app.cache.CacheableModel
import com.google.gson.annotations.SerializedName
import nz.co.sytevio.mobile.infrastructure.data.model.base.ResponseBase

@ApiName(name = "AccountNotificationDetails")
data class AccountNotificationDetailsResponseModel(
    @SerializedName("AccountIdentifier") val accountIdentifier: String,
    @SerializedName("AccountName") val accountName: String,
    @SerializedName("Alerts") val alerts: AlertsResponseModel
) : ResponseBase(), CacheableModel
