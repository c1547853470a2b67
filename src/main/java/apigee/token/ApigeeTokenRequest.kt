/*
 * Token request body that Gson writes as its GetToken under the "GetToken" key.
 */
package apigee.token

import com.google.gson.annotations.SerializedName

data class ApigeeTokenRequest(
        @SerializedName("GetToken")
        private val getToken: GetToken
)
