/*
 * Gson model for the token reply, mapping its AccessToken and ExpiresIn keys onto token and
 * ttl_seconds.
 */
package apigee.token

import com.google.gson.annotations.SerializedName

import nz.co.sytevio.mobile.infrastructure.data.model.base.ResponseBase

data class ApigeeTokenDataModel(
        @SerializedName("AccessToken")
        val token: String,
        @SerializedName("ExpiresIn")
        val ttl_seconds: Int
) : ResponseBase()
