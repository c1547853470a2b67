/*
 * Inner part of the token request; Gson writes the given TokenScope under the "Scope" key.
 */
package apigee.token

import com.google.gson.annotations.SerializedName

import nz.co.sytevio.mobile.infrastructure.data.model.apigeetoken.TokenScope

data class GetToken(
        @SerializedName("Scope")
        private val scope: TokenScope
)
