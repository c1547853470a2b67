/*
 * Rebuilds the compose screen's arguments from a navigation Bundle. It checks each key in turn and
 * throws on the first one that is missing.
 */
package app.renlefen.args

import android.os.Bundle
import android.os.Parcelable
import java.io.Serializable
import nz.co.sytevio.mobile.infrastructure.data.model.renleFen.MessageType
import app.navigation.e_2

data class RenleFenComposeFragmentArgs(
    val messageType: MessageType,
    val threadId: String?,
    val subject: String?
) : e_2 {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): RenleFenComposeFragmentArgs {
            // This is set before any read so that a Parcelable MessageType can be unmarshalled
            // with this app's classes.
            bundle.classLoader = RenleFenComposeFragmentArgs::class.java
                .classLoader

            if (!bundle.containsKey("messageType")) {
                throw IllegalArgumentException("Required argument \"messageType\" is missing and does not have an android:defaultValue")
            }

            val isParcelable : Boolean = Parcelable::class.java
                .isAssignableFrom(MessageType::class.java)

            val isSerializable : Boolean = Serializable::class.java
                .isAssignableFrom(MessageType::class.java)

            if (!isParcelable && !isSerializable) {
                throw UnsupportedOperationException(
                    "${MessageType::class.java.name} must implement Parcelable or Serializable or must be an Enum.")
            }

            // get returns null both for a stored null and for an absent key. The key was already
            // confirmed present, so null here means a stored null. A value of another type fails
            // the cast.
            val messageType = bundle.get("messageType") as MessageType? ?:
                throw IllegalArgumentException("Argument \"messageType\" is marked as non-null but was passed a null value.")

            // containsKey separates a missing key from a stored null. A Bundle holding threadId =
            // null passes this check and yields a null threadId.
            if (!bundle.containsKey("threadId")) {
                throw IllegalArgumentException("Required argument \"threadId\" is missing and does not have an android:defaultValue")
            }
            val threadId = bundle.getString("threadId")

            if (!bundle.containsKey("subject")) {
                throw IllegalArgumentException("Required argument \"subject\" is missing and does not have an android:defaultValue")
            }
            val subject = bundle.getString("subject")

            return RenleFenComposeFragmentArgs(messageType, threadId, subject)
        }
    }
}
