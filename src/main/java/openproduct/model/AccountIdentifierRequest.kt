/*
 * Gson writes this as an object with a single AccountIdentifier field.
 */
package openproduct.model

import com.google.gson.annotations.SerializedName

class AccountIdentifierRequest(
        @SerializedName("AccountIdentifier")
        private val accountIdentifier: String
)
