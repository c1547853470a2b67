/*
 * Carries the mailbox and notification features of RenleFenApi over Retrofit Call objects,
 * reporting every result through a SimpleCallback. Each public method builds a request object from
 * its arguments, or none, calls one CommunicationApi endpoint and enqueues the Call. The caller's
 * callback is wrapped in UnauthenticatedCallback, so the method returns at once and the answer
 * arrives later. Apart from deviceId inherited from BaseService and one feature flag, what is sent
 * depends only on the arguments.
 */
package app.remote2

import api.model.AccountsResponse
import api.model.AliasDetails
import api.model.FeatureAvailability
import api.model.NotificationStatus
import api.model.Notifications
import api.model.SimpleResponse
import api.model.StatusResponse
import app.base.BespokeResponse
import app.base.MessageResponse
import app.base.SendMessageRequest
import app.base.ThreadMessagesRequest
import app.base.ThreadsRequest
import app.base.ThreadsResponse
import app.device.ClientProvider
import org.greenrobot.eventbus.EventBus
import app.eventbus.FeatureFlags
import app.network.errors.BaseService
import app.network.errors.SimpleCallback
import nz.co.sytevio.mobile.infrastructure.data.model.accounts.Request
import nz.co.sytevio.mobile.infrastructure.data.model.renleFen.MessageType
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST
import app.network.api.RenleFenApi

/**
 * The event bus and client provider go only to BaseService; the FeatureFlags instance is read only
 * in markMessageRead.
 */
class CommunicationRepository(mCommunicationAPI: CommunicationApi, eventBus: EventBus, deviceProperties: ClientProvider, private val applicationConfigProvider: FeatureFlags) : BaseService(eventBus, deviceProperties), RenleFenApi {
    private val communicationApi = mCommunicationAPI

    /**
     * page fills pageNumber and pageSize fills maximumMessages, so getMessages(2, 20) asks for
     * page 2 with up to 20 messages; nothing checks the range here, so zero or negative values
     * reach the server as given.
     */
    override fun getMessages(page: Int, pageSize: Int, callback: SimpleCallback<ThreadsResponse>) {
        val request = ThreadsRequest()
        request.maximumMessages = pageSize
        request.pageNumber = page
        communicationApi.getRenleFenThreads(request).enqueue(UnauthenticatedCallback(callback))
    }

    /**
     * Toggles the RenleFen notification setting by posting a NotificationStatus that carries only
     * the active flag.
     */
    override fun setMailNotifications(active: Boolean, callback: SimpleCallback<StatusResponse>) {
        val request = NotificationStatus()
        request.active = active
        communicationApi.modifyRenleFenNotification(request).enqueue(UnauthenticatedCallback(callback))
    }

    override fun getMessage(messageId: String, callback: SimpleCallback<BespokeResponse>) {
        // Besides the message id, the request carries deviceId from BaseService.
        val request = ThreadMessagesRequest(messageId, deviceId)
        communicationApi.sendBespokeRequest(request).enqueue(UnauthenticatedCallback(callback))
    }

    /**
     * A new message sets subject, content and the caller's message type but no threadId, and goes
     * to SendMessage; replies use the separate path below.
     */
    override fun sendMessage(subject: String, content: String, messageType: MessageType, callback: SimpleCallback<MessageResponse>) {
        val request = SendMessageRequest()
        request.subject = subject
        request.content = content
        request.messageType = messageType
        communicationApi.sendMessage(request).enqueue(UnauthenticatedCallback(callback))
    }

    /**
     * The Notifications request goes to ModifyPendingAuthorisationNotification with the active
     * flag and only one account field assigned, so with the flag on, arguments "123" and "abc"
     * send identifier "abc" and the number is not assigned.
     */
    override fun markMessageRead(accountNumber: String, accountIdentifier:String, active: Boolean, callback: SimpleCallback<SimpleResponse>) {
        val request = Notifications()
        request.active = active
        // The config flag decides whether the account is sent by identifier or by number.
        if(applicationConfigProvider.isBiometricEnabled) {
            request.accountIdentifier = accountIdentifier
        } else {
            request.accountNumber = accountNumber
        }
        communicationApi.modifyPendingAuthorisationNotification(request).enqueue(UnauthenticatedCallback(callback))
    }

    /**
     * Replies reuse SendMessageRequest but set threadId instead of subject and always force
     * MessageType.REPLY, then go to the SendReply endpoint.
     */
    override fun replyToMessage(threadID: String, content: String, callback: SimpleCallback<MessageResponse>) {
        val request = SendMessageRequest()
        request.threadId = threadID
        request.content = content
        request.messageType = MessageType.REPLY
        communicationApi.sendReply(request).enqueue(UnauthenticatedCallback(callback))
    }

    /**
     * No request object is built; the pending-authorisation notifications endpoint answers with an
     * AccountsResponse.
     */
    override fun getMailboxSummary(callback: SimpleCallback<AccountsResponse>) {
        communicationApi.getPendingAuthorisationNotifications().enqueue(UnauthenticatedCallback(callback))
    }

    /**
     * Reads GetNotificationsStatus, whose answer is delivered as FeatureAvailability.
     */
    override fun getMessageTypes(callback: SimpleCallback<FeatureAvailability>) {
        communicationApi.getNotificationsStatus().enqueue(UnauthenticatedCallback(callback))
    }

    /**
     * Posts to RegisterForMobileNotifications without a body argument and hands back the
     * AliasDetails it returns.
     */
    override fun getUnreadCount(callback: SimpleCallback<AliasDetails>) {
        communicationApi.registerForMobileNotifications().enqueue(UnauthenticatedCallback(callback))
    }

    /**
     * Every endpoint is a POST, including those without a body; a Retrofit Call can be enqueued
     * only once, and each method above creates a fresh one per invocation.
     */
    interface CommunicationApi {
        @POST("Communication/GetNotificationsStatus")
        fun getNotificationsStatus(): Call<FeatureAvailability>

        @POST("Communication/RenleFenThreads")
        fun getRenleFenThreads(@Body body: ThreadsRequest): Call<ThreadsResponse>

        @POST("Communication/SendReply")
        fun sendReply(@Body body: SendMessageRequest): Call<MessageResponse>

        @POST("Communication/ModifyPendingAuthorisationNotification")
        fun modifyPendingAuthorisationNotification(@Body request: Notifications): Call<SimpleResponse>

        @POST("Communication/RegisterForMobileNotifications")
        fun registerForMobileNotifications(): Call<AliasDetails>

        @POST("Communication/ModifyRenleFenNotification")
        fun modifyRenleFenNotification(@Body request: NotificationStatus): Call<StatusResponse>

        @POST("Communication/SendMessage")
        fun sendMessage(@Body body: SendMessageRequest): Call<MessageResponse>

        @POST("Communication/GetPendingAuthorisationNotifications")
        fun getPendingAuthorisationNotifications(): Call<AccountsResponse>

        @POST("Communication/BespokeRequest")
        fun sendBespokeRequest(@Body body: Request): Call<BespokeResponse>

    }
}
