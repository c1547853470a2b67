package insurances

import com.google.gson.annotations.SerializedName

/**
 * Message shown for an insurance action (list details action and detail item action).
 */
data class MessageAction(
        @SerializedName("Title") var title: String,
        @SerializedName("Body") var body: String)
