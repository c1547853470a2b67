package app.data.response

import api.model.ApiName
import com.google.gson.annotations.SerializedName
import nz.co.sytevio.mobile.infrastructure.data.model.base.ResponseBase

/**
 * The term-deposit rate quote: one entry per interest-payment frequency, each with its rates.
 */
@ApiName(name = "InterestRates")
data class InterestRatesResponse(

    @SerializedName("Options")
    val options: List<OptionsItem>
) : ResponseBase()
