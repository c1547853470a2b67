/*
 * Drives a secure-mail compose screen through a RenleFenView and sends the message through the
 * communication service. The caller first sets the listener, then optionally the message type or a
 * reply thread, then calls populateHeader and onClientStatusEvent to fill in the title, subject,
 * recipient and service level. sendMessage checks the input, appends a signature, and either
 * starts a new message or replies to the stored thread. Nested callbacks report results back to
 * the view, record analytics and clear the repository on success, and release the sending flag
 * when a send fails.
 */
package app.renlefen

import android.content.Context
import app.banking.repository.BudgetView
import app.banking.repository.CmsContentRepository
import app.base.MessageResponse
import app.model.CustomerProfile
import app.network.api.RenleFenApi
import app.network.errors.SimpleCallback
import app.support.AppUtils
import nz.co.sytevio.mobile.R
import nz.co.sytevio.mobile.infrastructure.data.model.renleFen.MessageType
import nz.co.sytevio.mobile.infrastructure.data.model.renleFen.RelationshipManager
import nz.co.sytevio.mobile.infrastructure.utils.analytics.AnalyticsTracker
import resources.mapping.RelationshipManagerMapper

class RenleFenPresenter(private val context: Context,
                          private val renleFenRepository: BudgetView,
                          private val cmsContentRepository: CmsContentRepository,
                          private val communicationService: RenleFenApi,
                          private val relationshipManagerPolicy: RelationshipManagerMapper,
                          private val analyticsTracker: AnalyticsTracker) {

    /**
     * While this is null, populateHeader, loadCmsContent and sendMessage do nothing, so
     * setListener has to come first.
     */
    private var listener: RenleFenView? = null

    /**
     * Set together with subject only by setReplyThread; when it is non-null, sendMessage replies
     * to this thread instead of starting a new one.
     */
    private var threadId: String? = null
    private var subject: String? = null

    // Guards against sending the same message again while a request is in flight
    private var sending: Boolean = false

    /**
     * Picks the analytics label, the toolbar title and which relationship-manager field keys the
     * CMS lookup.
     */
    private var messageType: MessageType = MessageType.NEW_MESSAGE

    interface RenleFenView {
        fun getRecipient(): String
        fun getBody(): String
        fun setSubjectEnabled(enable: Boolean)
        fun setBodyEnabled(enable: Boolean)
        fun setSubject(subject: String)
        fun showRecipient(recipient: String)
        fun setServiceLevel(level: String)
        fun setServiceLevelLoaded(loaded: Boolean)
        fun showSuccessMessage(message: String)
        fun setToolbarTitle(title: String)
        fun setLoading(loading: Boolean)
        fun showErrorMessage(errorResId: Int)
    }

    private fun createRelationshipManager(clientStatusEvent: CustomerProfile): RelationshipManager {
        return relationshipManagerPolicy.toRelationshipManager(
                clientStatusEvent.title,
                clientStatusEvent.subtitle,
                clientStatusEvent.organization.retail)
    }

    /**
     * Only REPLY changes the action and sends a null label; for example, OVERDRAFT_QUERY sends
     * ("Messages", "New message", "Overdraft query").
     */
    private fun trackMessageType() {
        var action = "New message"

        val label: String? = when (this.messageType) {
            MessageType.NEW_MESSAGE -> "Secure mail"
            MessageType.REPLY -> {
                action = "Reply message"
                null
            }
            MessageType.APP_FEEDBACK -> "App feedback"
            MessageType.OVERDRAFT_QUERY -> "Overdraft query"
            MessageType.LOCATION_FEEDBACK -> "Location feedback"
        }

        analyticsTracker.send("Messages", action, label)
    }

    /**
     * The callback captures the listener as it is now, so a later setListener call does not
     * redirect this result.
     */
    private fun loadCmsContent(accountsServiceLevel: String) {
        val listener = this.listener ?: return

        cmsContentRepository.loadContent(accountsServiceLevel, ServiceLevelCallback(listener, this))
    }

    /**
     * Only NEW_MESSAGE (keyed by reference) and REPLY (keyed by senderName) start a service-level
     * lookup; the other types never load one.
     */
    fun onClientStatusEvent(clientStatusEvent: CustomerProfile) {
        val relationshipManager = createRelationshipManager(clientStatusEvent)

        listener?.showRecipient("To: ${relationshipManager.subject}")

        if (this.messageType == MessageType.NEW_MESSAGE) {
            loadCmsContent(relationshipManager.reference)
        } else if (this.messageType == MessageType.REPLY) {
            loadCmsContent(relationshipManager.senderName)
        }
    }

    /**
     * A reply thread gets an "Re: " subject, and app feedback gets a subject carrying the display
     * version; both cases disable the subject and body fields.
     */
    fun populateHeader() {
        showMessageTypeTitle()

        val listener = this.listener ?: return

        if (threadId != null && subject != null) {
            listener.setSubject("Re: $subject")
            listener.setSubjectEnabled(false)
            listener.setBodyEnabled(false)
        }

        if (this.messageType == MessageType.APP_FEEDBACK) {
            listener.setSubject("App feedback v${context.getString(R.string.DISPLAY_VERSION)}")
            listener.setSubjectEnabled(false)
            listener.setBodyEnabled(false)
        }
    }

    /**
     * Empty input shows the validation message and leaves the sending flag alone; while a send is
     * in flight, further calls are ignored.
     */
    fun sendMessage() {
        val listener = this.listener ?: return

        val recipient: String = listener.getRecipient()
        val body: String = listener.getBody()

        if (recipient.isEmpty() || body.isEmpty()) {
            listener.showErrorMessage(R.string.kb_secure_mail_validation_message)
        } else if (!sending) {
            listener.setLoading(true)

            // Reset only on failure or on an unsuccessful response, so after a successful send,
            // later calls do nothing.
            sending = true

            val callback = SendMessageCallback(listener, this)
            // The signature is appended after validation, so the empty check looks only at what
            // the user typed.
            val messageBody = body + context.getString(R.string.kb_secure_mail_signature)

            if (threadId == null) {
                communicationService.sendMessage(recipient, messageBody, messageType, callback)
            } else {
                // The !! is needed because threadId is a mutable property, which Kotlin will not
                // smart-cast after the null check.
                communicationService.replyToMessage(threadId!!, messageBody, callback)
            }
        }
    }

    /**
     * Switching to REPLY makes populateHeader lock the subject and makes onClientStatusEvent use
     * senderName as the CMS key.
     */
    fun setReplyThread(threadId: String, subject: String) {
        this.threadId = threadId
        this.subject = subject

        this.messageType = MessageType.REPLY
    }

    private fun showMessageTypeTitle() {
        listener?.setToolbarTitle(messageType.displayName)
    }

    fun setListener(listener: RenleFenView) {
        this.listener = listener
    }

    fun setMessageType(messageType: MessageType) {
        this.messageType = messageType
    }

    /**
     * Null content is replaced with a fallback string resource, and the loaded flag is set in both
     * cases.
     */
    class ServiceLevelCallback(private val view: RenleFenView, private val presenter: RenleFenPresenter): CmsContentRepository.ContentCallback {
        override fun onContent(content: String?) {
            if (content != null) {
                view.setServiceLevel(content)
            } else {
                val fallbackText = presenter.context.getString(R.string.kb_new_secure_mail_service_level_fallback_text)
                view.setServiceLevel(fallbackText)
            }

            view.setServiceLevelLoaded(true)
        }
    }

    /**
     * On success the text is the default message, followed by the server message on a new line
     * when that is not blank, for example "<default>\nSent".
     */
    class SendMessageCallback(private val view: RenleFenView, private val presenter: RenleFenPresenter): SimpleCallback<MessageResponse>() {
        override fun onSuccess(response: MessageResponse) {
            if (response != null) {
                if (response.success) {
                    presenter.trackMessageType()
                    presenter.renleFenRepository.clear()

                    val message = StringBuilder(presenter.context.getString(R.string.kb_secure_mail_default_success_message))
                    if (!AppUtils.isBlank(response.message)) {
                        message.append("\n")
                        message.append(response.message)
                    }

                    view.showSuccessMessage(message.toString())
                } else {
                    presenter.sending = false
                    view.showErrorMessage(R.string.kb_generic_error_message)
                }
            }

            // Runs for every response, whether it succeeded or not, so the loading state is always
            // cleared.
            view.setLoading(false)
        }

        /**
         * Releasing the sending flag lets the user retry the same message.
         */
        override fun onFailure() {
            presenter.sending = false
            view.showErrorMessage(R.string.kb_generic_error_message)
            view.setLoading(false)
        }
    }
}
