/*
 * Binds a container ID to an AACStreamConfiguration, and most of its properties simply read or
 * write that configuration. Construction calls into SdkGlobal to obtain sessionId, so the SDK must
 * be initialized before any instance exists. After construction, register starts card updates and
 * showInFragment displays the stream in an AACSDKFragment keyed by sessionId. unregister and
 * removeFragment detach the container from the SDK by containerId and sessionId, and onDestroyView
 * clears the listeners and handlers held in the configuration.
 */
package com.torradex.actioncards.sdk

import actions.ActionPayload
import android.content.Context
import android.view.View
import androidx.fragment.app.FragmentManager
import cards.ActionCardItem
import com.torradex.actioncards.feed.data.model.AACCardEvent
import com.torradex.actioncards.feed.feature.aacsdk_fragment.AACSDKFragment
import com.torradex.actioncards.feed.feature.aacsdk_fragment.AACSDKFragmentSettings
import app.fonts.SdkGlobal
import logging.Logger
import java.util.EnumSet
import java.util.UUID

/**
 * Instances of this class represent a stream container.
 * @param containerId The container ID that is used to reference the stream.
 */
open class AACStreamContainer(
    val containerId: String,
    open val configuration: AACStreamConfiguration = AACStreamConfiguration(),
    val isMultiCardFeed: Boolean = true,
    val headerInstanceId: String = UUID.randomUUID().toString()
) {

    /**
     * A listener that is notified if a stream's size changes.
     */
    var sizeListener: ((Int, Int) -> Unit)? = null
        /**
         * Outside code can only read this listener; within this class it is only ever set to null.
         */
        private set

    val containerHeight: Int? = null

    /**
     * Defines the display mode of cards that are shown on the feed.
     */
    val presentationMode: PresentationMode
        get() = configuration.presentationStyle

    /**
     * Defines the timeout for runtime variable resolution, in milliseconds.
     */
    val runtimeVariableResolutionTimeout: Long
        get() = configuration.runtimeVariableResolutionTimeout

    val statusBarBackgroundColor: Int
        get() = configuration.statusBarBackgroundColor

    val toastCardCompletedMessage: String?
        get() = configuration.toastCardCompletedMessage

    val toastCardDismissMessage: String?
        get() = configuration.toastCardDismissMessage

    val toastFeedbackReceivedMessage: String?
        get() = configuration.toastFeedbackReceivedMessage

    val toastCardSnoozeMessage: String?
        get() = configuration.toastCardSnoozeMessage

    val isToastMessagesEnabled: Boolean
        get() = configuration.toastMessagesEnabled

    val tryAgainButtonTitle: String?
        get() = configuration.tryAgainButtonTitle

    val feedbackTitle: String?
        get() = configuration.feedbackTitle

    val votingNotUsefulTitle: String?
        get() = configuration.votingNotUsefulTitle

    val votingUsefulTitle: String?
        get() = configuration.votingUsefulTitle

    /**
     * Evaluated once while the constructor runs, with this partly built instance passed as the key
     * source. The resulting id is passed to the fragment settings and used as the fragment tag in
     * removeFragment.
     */
    internal val sessionId = try {
        SdkGlobal.requireInstance().getContainerKey(this)
    } catch (e: NullPointerException) {
        // Only a NullPointerException is turned into this error; any other exception from
        // getContainerKey propagates unchanged.
        throw AACSDKException("AACSDK must be initialized before creating a AACStreamContainer instance.")
    }

    /**
     * The handlers and cardEventListener write through to the configuration, so the cleared values
     * land in the shared configuration object rather than on this container alone.
     */
    fun onDestroyView() {
        sizeListener = null
        linkButtonWithPayloadActionHandler = { }
        submitButtonWithPayloadActionHandler = { }
        cardEventListener = null
    }

    /**
     * Stored in the configuration and read by the SDK, so assigning null removes any custom
     * loader.
     */
    var cardLoader: ((List<ActionCardItem>, (List<ActionCardItem>) -> Unit) -> Unit)?
        get() = configuration.cardLoader
        set(value) {
            configuration.cardLoader = value
        }

    var isCardListHeaderEnabled: Boolean
        get() = configuration.cardListHeaderEnabled
        set(value) {
            configuration.cardListHeaderEnabled = value
        }

    var cardVotingOptions: EnumSet<VotingOption>
        get() = configuration.cardVotingOptions
        set(cardVotingOption) {
            // The set is stored by reference, so later changes to the passed EnumSet also change
            // the configuration.
            configuration.cardVotingOptions = cardVotingOption
        }

    var interfaceStyle: AACInterfaceStyle
        get() = configuration.interfaceStyle
        set(value) {
            configuration.interfaceStyle = value
        }

    var launchLoadingColor: Int
        get() = configuration.launchLoadingColor
        set(value) {
            configuration.launchLoadingColor = value
        }

    var linkButtonWithPayloadActionHandler: (ActionPayload) -> Any
        get() = configuration.linkButtonWithPayloadActionHandler
        set(value) {
            configuration.linkButtonWithPayloadActionHandler = value
        }

    var submitButtonWithPayloadActionHandler: (ActionPayload) -> Any
        get() = configuration.submitButtonWithPayloadActionHandler
        set(value) {
            configuration.submitButtonWithPayloadActionHandler = value
        }

    /**
     * Shows this stream container in an [AACSDKFragment].
     */
    fun showInFragment(viewId: Int, fm: FragmentManager) {
        // Every exception raised in this block is logged and rethrown with the not-initialized
        // message, including failures from AACSDKFragment.show itself.
        try {
            AACSDK.ensureInitialized()
            // The fragment receives only the view id and sessionId, not this object.
            val settings = AACSDKFragmentSettings(viewId, sessionId)
            AACSDKFragment.show(viewId, fm, settings)
        } catch (ex: Exception) {
            Logger.d(ex)
            throw AACSDKException(
                "You must initialize the Atomic SDK in your application. " +
                        "Call `AACSDK.init(context)` first."
            )
        }
    }

    /**
     * Registers this stream container to the SDK to begin receiving card updates.
     */
    fun register(context: Context) {
        // Unlike removeFragment, this goes through requireInstance rather than the nullable
        // getInstance.
        SdkGlobal.requireInstance().startContainerUpdates(
            context = context,
            aacStreamContainer = this
        )
    }

    /**
     * Removes this container from the SDK, if initialized, and removes the fragment
     * tagged with this container's session id.
     */
    fun removeFragment(fragmentManager: FragmentManager) {
        // If getInstance returns null, the SDK removal is skipped but the tagged fragment below is
        // still removed.
        SdkGlobal.getInstance()?.removeContainer(containerId, sessionId)
        // Finds the fragment by the sessionId tag; if none is found, no transaction is started.
        fragmentManager.findFragmentByTag(sessionId)
            ?.also { fragmentManager.beginTransaction().remove(it).commit() }
    }

    fun unregister() {
        SdkGlobal.requireInstance().removeContainer(containerId, sessionId)
    }

    /**
     * For internal use only. Do not use this method outside the SDK code base.
     */
    internal fun dispatchCardEvent(event: AACCardEvent) {
        // Does nothing when no listener is set; the listener lives in the configuration, so it is
        // null again after onDestroyView.
        cardEventListener?.invoke(event)
    }

    companion object Factory {
        /**
         * ensureInitialized runs first, so an uninitialized SDK fails here before the
         * constructor's sessionId lookup, and the container receives a fresh default
         * configuration.
         */
        fun create(containerId: String): AACStreamContainer {
            AACSDK.ensureInitialized()
            return AACStreamContainer(containerId)
        }
    }

    internal val actionDelegate: (View) -> Any
        get() = configuration.actionDelegate
    val allCardsCompleted: String?
        get() = configuration.allCardsCompleted
    val apiErrorMessage: String?
        get() = configuration.apiErrorMessage
    val awaitingFirstCard: String?
        get() = configuration.awaitingFirstCard
    var cardEventListener: ((AACCardEvent) -> Unit)?
        get() = configuration.cardEventListener
        set(value) {
            configuration.cardEventListener = value
        }
    val cardListFooterMessage: String?
        get() = configuration.cardListFooterMessage
    val cardFeedTitle: String
        get() = configuration.cardFeedTitle
    val cardSnoozeTitle: String?
        get() = configuration.cardSnoozeTitle
    /**
     * Returns the interval already clamped by the configuration, for example 500 read back as
     * 1000.
     */
    val pollingInterval: Long
        get() = configuration.pollingInterval
    val launchBackgroundColor: Int
        get() = configuration.launchBackgroundColor
    val launchButtonColor: Int
        get() = configuration.launchButtonColor
    val launchTextColor: Int
        get() = configuration.launchTextColor
    val noInternetMessage: String?
        get() = configuration.noInternetMessage
}
