/*
 * Gson model whose SerializedName keys map capitalised JSON fields; it is not a ResponseBase, so
 * UnauthenticatedPassThroughCallback is the only callback here that accepts it.
 */
package params

import com.google.gson.annotations.SerializedName

data class ParamsMappingResponse(
    @SerializedName("Authenticated")
    val authenticated: Boolean,
    @SerializedName("ConditionalMappings")
    val conditionalMappings: List<ConditionalMapping>,
    @SerializedName("GeneralValues")
    val generalValues: List<GeneralValue>,
    @SerializedName("Success")
    val success: Boolean
)
