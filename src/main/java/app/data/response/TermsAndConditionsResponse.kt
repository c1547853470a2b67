package app.data.response

import api.model.ApiName
import com.google.gson.annotations.SerializedName
import nz.co.sytevio.mobile.infrastructure.data.model.base.ResponseBase

/**
 * Both term lists may arrive as null rather than empty; Final is declared required.
 */
@ApiName(name = "TermsAndConditions")
data class TermsAndConditionsResponse(

    @SerializedName("Informational")
    val informational: List<TermItem>?,

    @SerializedName("Final")
    val finalterms: FinalTerms,

    @SerializedName("Mandatory")
    val mandatory: List<TermItem>?
) : ResponseBase()
