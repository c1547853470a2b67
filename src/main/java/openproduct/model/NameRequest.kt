/*
 * Wraps a name so Gson writes it as an object with one Name field.
 */
package openproduct.model

import com.google.gson.annotations.SerializedName

class NameRequest(
        @SerializedName("Name")
        private val name: String
)
