/*
 * Builds the navigation actions for opening the compose screen and for opening a message thread.
 * Each private data class returns a fixed action id from f() and packs its fields into a Bundle in
 * e(). The companion factories are the only way to create these classes, and they hand them out
 * typed as m_2.
 */
package app.renlefen.args

import android.os.Bundle
import android.os.Parcelable
import java.io.Serializable
import nz.co.sytevio.mobile.R
import nz.co.sytevio.mobile.infrastructure.data.model.renleFen.MessageType
import nz.co.sytevio.mobile.infrastructure.data.model.renleFen.RelationshipManager
import app.navigation.m_2

class MessageClickDirections private constructor() {

    /**
     * This writes the same keys as ReplyDirections.ReplyClick, which
     * RenleFenComposeFragmentArgs.fromBundle reads. Only the action id differs.
     */
    private data class NewMessageClick(
        val messageType: MessageType,
        val threadId: String?,
        val subject: String?
    ): m_2 {
        /**
         * Reads the property declared below. This works because f() only runs after construction
         * has set newMessageClickId.
         */
        override fun f(): Int = newMessageClickId

        private val newMessageClickId = R.id.new_message_click

        override fun e(): Bundle {
            val result = Bundle()
            // The check is made on MessageType's class, not on the value, so the branch is fixed
            // for the type. An enum takes the Serializable branch because java.lang.Enum
            // implements Serializable.
            if (Parcelable::class.java.isAssignableFrom(MessageType::class.java)) {
                result.putParcelable("messageType", this.messageType as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(MessageType::class.java)) {
                result.putSerializable("messageType", this.messageType as Serializable)
            } else {
                throw UnsupportedOperationException(MessageType::class.java.name +
                        " must implement Parcelable or Serializable or must be an Enum.")
            }
            // A null threadId or subject still stores its key, so the reader's containsKey check
            // passes for a new message with no thread.
            result.putString("threadId", this.threadId)
            result.putString("subject", this.subject)
            return result
        }
    }

    /**
     * The keys must match those read by RenleFenThreadMessagesFragmentArgs.fromBundle, which
     * rejects null for all three.
     */
    private data class ThreadClick(
        val title: String,
        val threadId: String,
        val relationshipManager: RelationshipManager
    ): m_2 {
        override fun f(): Int = threadClickId

        private val threadClickId = R.id.thread_click

        override fun e(): Bundle {
            val result = Bundle()
            // Both title and threadId are non-null here, which matches the reader's rejection of
            // null.
            result.putString("title", this.title)
            result.putString("threadId", this.threadId)
            if (Parcelable::class.java.isAssignableFrom(RelationshipManager::class.java)) {
                result.putParcelable("relationshipManager", this.relationshipManager as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(RelationshipManager::class.java)) {
                result.putSerializable("relationshipManager", this.relationshipManager as Serializable)
            } else {
                throw UnsupportedOperationException(RelationshipManager::class.java.name +
                        " must implement Parcelable or Serializable or must be an Enum.")
            }
            return result
        }
    }

    companion object {

        /**
         * Returns the private type as m_2, so callers never depend on the concrete class.
         */
        fun newMessageClick(messageType: MessageType, threadId: String?, subject: String?): m_2
                = NewMessageClick(messageType, threadId, subject)

        fun threadClick(title: String, threadId: String, relationshipManager: RelationshipManager): m_2
                = ThreadClick(title, threadId, relationshipManager)

    }
}
