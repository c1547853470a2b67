/*
 * Holds one action's JSON Type, its IsAvailable flag and accompanying Message text.
 */
package card.model

import com.google.gson.annotations.SerializedName

data class AllowedActions(
    @SerializedName("Type")
    var type: String,
    @SerializedName("IsAvailable")
    var isAvailable: Boolean,
    @SerializedName("Message")
    var message: String
)
