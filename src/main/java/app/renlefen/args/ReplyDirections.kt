/*
 * Builds the reply action, which opens the compose screen for an existing thread. The private
 * ReplyClick supplies the action id through f() and the argument Bundle through e(). Only the
 * companion factory creates it.
 */
package app.renlefen.args

import android.os.Bundle
import android.os.Parcelable
import java.io.Serializable
import nz.co.sytevio.mobile.R
import nz.co.sytevio.mobile.infrastructure.data.model.renleFen.MessageType
import app.navigation.m_2

class ReplyDirections private constructor() {

    private data class ReplyClick(
        val messageType: MessageType,
        val threadId: String?,
        val subject: String?
    ): m_2 {
        /**
         * This works because f() runs only after construction has set replyClickId.
         */
        override fun f(): Int = replyClickId

        private val replyClickId = R.id.reply_click

        /**
         * The keys must match those read by RenleFenComposeFragmentArgs.fromBundle.
         */
        override fun e(): Bundle {
            val result = Bundle()
            if (Parcelable::class.java.isAssignableFrom(MessageType::class.java)) {
                result.putParcelable("messageType", this.messageType as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(MessageType::class.java)) {
                result.putSerializable("messageType", this.messageType as Serializable)
            } else {
                throw UnsupportedOperationException(MessageType::class.java.name +
                        " must implement Parcelable or Serializable or must be an Enum.")
            }
            // A null threadId or subject is still stored under its key, so the reader's
            // containsKey checks pass.
            result.putString("threadId", this.threadId)
            result.putString("subject", this.subject)
            return result
        }
    }

    companion object {
        /**
         * Returned as m_2 to keep ReplyClick hidden from callers.
         */
        fun replyClick(messageType: MessageType, threadId: String?, subject: String?): m_2
                = ReplyClick(messageType, threadId, subject)
    }
}
