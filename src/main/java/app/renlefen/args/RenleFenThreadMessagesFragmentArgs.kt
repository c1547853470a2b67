/*
 * Rebuilds a thread screen's arguments from a navigation Bundle, where all three values are
 * required and non-null. Keys are checked in the order title, threadId, relationshipManager. The
 * first one that is absent or null throws IllegalArgumentException, so a Bundle holding only title
 * fails on threadId.
 */
package app.renlefen.args

import android.os.Bundle
import android.os.Parcelable
import java.io.Serializable
import nz.co.sytevio.mobile.infrastructure.data.model.renleFen.RelationshipManager
import app.navigation.e_2

data class RenleFenThreadMessagesFragmentArgs(
    val title: String,
    val threadId: String,
    val relationshipManager: RelationshipManager
): e_2 {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): RenleFenThreadMessagesFragmentArgs {
            // This is set before reading so that a Parcelable RelationshipManager can be
            // unmarshalled with this app's classes.
            bundle.classLoader = RenleFenThreadMessagesFragmentArgs::class.java
                .classLoader

            if (!bundle.containsKey("title")) {
                throw IllegalArgumentException("Required argument \"title\" is missing and does not have an android:defaultValue")
            }
            // getString returns null for a stored null and for a non-String value, so both are
            // rejected here.
            val title = bundle.getString("title") ?:
                throw IllegalArgumentException("Argument \"title\" is marked as non-null but was passed a null value.")

            if (!bundle.containsKey("threadId")) {
                throw IllegalArgumentException("Required argument \"threadId\" is missing and does not have an android:defaultValue")
            }
            val threadId = bundle.getString("threadId") ?:
                throw IllegalArgumentException("Argument \"threadId\" is marked as non-null but was passed a null value.")

            if (!bundle.containsKey("relationshipManager")) {
                throw IllegalArgumentException("Required argument \"relationshipManager\" is missing and does not have an android:defaultValue")
            }

            // The type check comes after the key check, so a missing key is reported before an
            // unsupported type.
            val isParcelable : Boolean = Parcelable::class.java
                .isAssignableFrom(RelationshipManager::class.java)

            val isSerializable : Boolean = Serializable::class.java
                .isAssignableFrom(RelationshipManager::class.java)

            if (!isParcelable && !isSerializable) {
                throw UnsupportedOperationException(
                    "${RelationshipManager::class.java.name} must implement Parcelable or Serializable or must be an Enum."
                )
            }

            // A value of another type fails the cast with ClassCastException, rather than the
            // IllegalArgumentException used for null.
            val relationshipManager = bundle.get("relationshipManager") as RelationshipManager? ?:
                throw IllegalArgumentException("Argument \"relationshipManager\" is marked as non-null but was passed a null value.")

            return RenleFenThreadMessagesFragmentArgs(
                title,
                threadId,
                relationshipManager
            )
        }
    }
}
