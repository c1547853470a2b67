package nz.co.sytevio.mobile.infrastructure.data.model.accounts

import com.google.gson.annotations.SerializedName
import nz.co.sytevio.mobile.infrastructure.data.model.base.ResponseBase

/**
 * Rate quote for a new term investment: the maturity instructions offered for the product, amount
 * and rate key asked for.
 */
data class NewMaturityDetailsResponse(
        @SerializedName("Instructions")
        val instructions: MaturityDataModel.Instructions
) : ResponseBase()
