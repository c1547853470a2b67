/*
 * Request body tagged with the API name SuggestAddresses; Gson sends the partial address text
 * under Fragment and the type under Type, each filled through its setter.
 */
package app.address.model

import api.model.ApiName
import com.google.gson.annotations.SerializedName

@ApiName(name = "SuggestAddresses")
class SuggestAddressesRequest {
    @SerializedName("Fragment") private var fragment: String? = null
    @SerializedName("Type") private var type: String? = null

    fun setFragment(fragment: String?) {
        this.fragment = fragment
    }

    fun setType(type: String?) {
        this.type = type
    }

}
