/*
 * Groups term entries into informational and mandatory lists, either of which may be null, plus
 * one final entry.
 */
package app.data.response

import app.data.response.TermItem as FinalTerms
import app.data.response.TermItem

import api.model.ApiName
import com.google.gson.annotations.SerializedName
import nz.co.sytevio.mobile.infrastructure.data.model.base.ResponseBase

/**
 * FinalTerms is only an import alias of TermItem, so finalTerms holds a single TermItem and not a
 * list.
 */
@ApiName(name = "TermsAndConditions")
data class TermsAndConditionsResponse(

    @SerializedName("Informational")
    val informational: List<TermItem>?,

    @SerializedName("Final")
    val finalTerms: FinalTerms,

    @SerializedName("Mandatory")
    val mandatory: List<TermItem>?
) : ResponseBase()
