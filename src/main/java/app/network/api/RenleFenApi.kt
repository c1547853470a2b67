/*
 * Declares callback-based calls for listing, reading, sending and managing messages. Listing is
 * paged by page and limit.
 */
package app.network.api

import api.model.AccountsResponse
import api.model.AliasDetails
import api.model.FeatureAvailability
import api.model.SimpleResponse
import api.model.StatusResponse
import app.base.BespokeResponse
import app.base.MessageResponse
import app.base.ThreadsResponse
import app.network.errors.SimpleCallback
import nz.co.sytevio.mobile.infrastructure.data.model.renleFen.MessageType

interface RenleFenApi {
    fun getMessages(page: Int, limit: Int, callback: SimpleCallback<ThreadsResponse>)

    fun getMailboxSummary(callback: SimpleCallback<AccountsResponse>)

    fun getMessageTypes(callback: SimpleCallback<FeatureAvailability>)

    fun getUnreadCount(callback: SimpleCallback<AliasDetails>)

    /**
     * Its only input is a Boolean, passed as threadIdentifier.
     */
    fun setMailNotifications(threadIdentifier: Boolean, callback: SimpleCallback<StatusResponse>)

    fun getMessage(messageIdentifier: String, callback: SimpleCallback<BespokeResponse>)

    /**
     * Sending needs a cmsKey, the content and a MessageType passed as orgType. A reply needs only
     * the message identifier and body. Both report a MessageResponse.
     */
    fun sendMessage(cmsKey: String, content: String, orgType: MessageType, callback: SimpleCallback<MessageResponse>)

    /**
     * threadIdentifier is a Boolean here too, while the customer and message identifiers are
     * Strings.
     */
    fun markMessageRead(customerIdentifier: String, messageIdentifier: String, threadIdentifier: Boolean, callback: SimpleCallback<SimpleResponse>)

    fun replyToMessage(messageIdentifier: String, messageBody: String, callback: SimpleCallback<MessageResponse>)
}
