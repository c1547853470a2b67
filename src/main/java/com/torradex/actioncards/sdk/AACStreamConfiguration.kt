/*
 * Holds the display text, colours, timings and callbacks for a single card stream. The constructor
 * is internal, so outside the SDK it is reached mainly as the default built by AACStreamContainer.
 * The container reads every field through forwarding getters, and its setters write the mutable
 * fields here, such as the loading colour, header flag, voting options, interface style, card
 * loader and payload handlers. Container and configuration therefore share this one object as
 * their state.
 */
package com.torradex.actioncards.sdk

import actions.ActionPayload
import android.graphics.Color
import android.view.View
import cards.ActionCardItem
import com.torradex.actioncards.feed.data.model.AACCardEvent
import java.util.EnumSet

class AACStreamConfiguration internal constructor(
    val cardFeedTitle: String = "Cards",
    val runtimeVariableResolutionTimeout: Long = 5 * 1000L, // 5 seconds,
    val runtimeVariableAnalyticsEnabled: Boolean = false,
    val cardListFooterMessage: String? = null,
    val presentationStyle: PresentationMode = PresentationMode.WITHOUT_ACTION_BUTTON,
    pollingInterval: Long = 15 * 1000L, // 15 seconds,
    val launchBackgroundColor: Int = Color.WHITE,
    private val launchIconColor: Int = Color.BLACK,
    val launchTextColor: Int = Color.parseColor("#80000000"),
    val launchButtonColor: Int = Color.BLACK,
    var launchLoadingColor: Int = Color.BLACK,
    val statusBarBackgroundColor: Int = Color.BLACK,
    val allCardsCompleted: String? = null,
    val awaitingFirstCard: String? = null,
    val cardSnoozeTitle: String? = null,
    val toastMessagesEnabled: Boolean = true,
    val toastCardDismissMessage: String? = null,
    val toastCardCompletedMessage: String? = null,
    val toastCardSnoozeMessage: String? = null,
    val toastFeedbackReceivedMessage: String? = null,
    var cardListHeaderEnabled: Boolean = true,
    var cardVotingOptions: EnumSet<VotingOption> = EnumSet.of(VotingOption.None),
    val votingNotUsefulTitle: String? = null,
    val votingUsefulTitle: String? = null,
    val feedbackTitle: String? = null,
    val noInternetMessage: String? = null,
    val apiErrorMessage: String? = null,
    val tryAgainButtonTitle: String? = null,
    var interfaceStyle: AACInterfaceStyle = AACInterfaceStyle.AUTOMATIC
) {

    // Negative intervals and intervals below one second fall back to one second
    val pollingInterval: Long = when {
        // For example, -5 becomes 1000.
        pollingInterval < 0 -> 1000L
        // For example, 500 becomes 1000; 0 matches neither this branch nor the one above, so it is
        // kept as 0.
        pollingInterval in 1..999 -> 1000L
        else -> pollingInterval
    }

    // A val holding a no-op lambda that cannot be replaced; the container exposes it only through
    // its internal actionDelegate getter.
    val actionDelegate: (View) -> Any = { }

    // Receives the current card list plus a callback through which it hands back a list; null
    // until the container's cardLoader setter assigns one.
    internal var cardLoader: ((List<ActionCardItem>, (List<ActionCardItem>) -> Unit) -> Unit)? = null

    /**
     * An optional callback that receives card events.
     */
    var cardEventListener: ((AACCardEvent) -> Unit)? = null

    // Defaults to a no-op; AACStreamContainer.onDestroyView resets it to a no-op again.
    internal var linkButtonWithPayloadActionHandler: (ActionPayload) -> Any = { }

    internal var submitButtonWithPayloadActionHandler: (ActionPayload) -> Any = { }
}
