/*
 * Gson model for the GetRalroDex reply: a list of sections that stays null when the reply leaves
 * it out.
 */
package openproduct.model

import api.model.ApiName
import com.google.gson.annotations.SerializedName
import nz.co.sytevio.mobile.infrastructure.data.model.base.ResponseBase

@ApiName(name = "GetRalroDex")
data class RalroDexResponse(
        @field:SerializedName("Sections")
        val sections: List<SectionsItem>? = null
) : ResponseBase()
