/*
 * Gson model holding an optional Description text, null when absent.
 */
package insurances

import com.google.gson.annotations.SerializedName

data class AdditionalInfo(@SerializedName("Description") val description: String? = null)
