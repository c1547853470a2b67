/*
 * Produces navigation directions for the new_message_click action, carrying a message type, an
 * optional thread id and an optional subject. The public companion function hides the private data
 * class, so callers only see NavDirections. The arguments Bundle is built anew each time it is
 * read.
 */
package app.more

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import java.io.Serializable
import nz.co.sytevio.mobile.R
import nz.co.sytevio.mobile.infrastructure.data.model.renleFen.MessageType

class NewMessageClickEvents {

    private data class NewMessageClick(val messageType: MessageType, val threadId: String?, val subject: String?) : NavDirections {
        override val actionId: Int = R.id.new_message_click

        override val arguments: Bundle
            get() {
                val result = Bundle()
                // The check looks at the MessageType class, not the value, so every read takes the
                // same branch; if MessageType is neither Parcelable nor Serializable, each read
                // throws.
                if (Parcelable::class.java.isAssignableFrom(MessageType::class.java)) {
                    result.putParcelable("messageType", messageType as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(MessageType::class.java)) {
                    result.putSerializable("messageType", messageType as Serializable)
                } else {
                    throw UnsupportedOperationException(MessageType::class.java.name +
                        " must implement Parcelable or Serializable or must be an Enum.")
                }
                // A null threadId or subject is still stored under its key, with a null value.
                result.putString("threadId", threadId)
                result.putString("subject", subject)
                return result
            }
    }

    companion object {
        fun newMessageClick(messageType: MessageType, threadId: String?, subject: String?): NavDirections = NewMessageClick(messageType, threadId, subject)
    }
}
