/*
 * Holds a maximum and a minimum amount that Gson reads from the "Maximum" and "Minimum" keys.
 */
package app.data.response

import api.model.ApiName
import com.google.gson.annotations.SerializedName
import nz.co.sytevio.mobile.infrastructure.data.model.base.ResponseBase

/**
 * Both limits are stored exactly as received, and nothing here orders them.
 */
@ApiName(name = "AmountLimits")
data class AmountLimitsResponse(

    @SerializedName("Maximum")
    val maximum: Double,
    @SerializedName("Minimum")
    val minimum: Double
) : ResponseBase()
