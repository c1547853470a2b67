/*
 * Title, body and action identifier of the closing message, read by Gson; only the action
 * identifier can be reassigned from outside.
 */
package app.closeaccount

import com.google.gson.annotations.SerializedName

class ClosingMessage {
    @get:JvmName("getTitle")
    @SerializedName("Title")
    var title: String? = null
        private set

    @get:JvmName("getBody")
    @SerializedName("Body")
    var body: String? = null
        private set
    @SerializedName("ActionIdentifier")
    var actionIdentifier: String? = null

}
