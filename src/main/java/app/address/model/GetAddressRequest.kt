/*
 * Request body tagged with the API name GetAddress; Gson serializes the identifier and type under
 * the JSON keys Identifier and Type, each filled through its setter.
 */
package app.address.model

import api.model.ApiName
import com.google.gson.annotations.SerializedName

@ApiName(name = "GetAddress")
class GetAddressRequest {
    @SerializedName("Identifier") private var identifier: String? = null
    @SerializedName("Type") private var type: String? = null

    fun setIdentifier(identifier: String?) {
        this.identifier = identifier
    }

    fun setType(type: String?) {
        this.type = type
    }
}
