/*
 * Exposes a card's feed context and stream container to the UI and forwards analytics fields to
 * the reporter. The private getters replace null context values with defaults, and both report
 * methods send the same six arguments, differing only in which reporter method they call.
 */
package app.cards.support

import com.torradex.actioncards.feed.data.model.CardFeedContext
import com.torradex.actioncards.feed.ui.common.EventViewModel
import com.torradex.actioncards.renderer.theme.ThemeManager
import com.torradex.actioncards.sdk.AACStreamContainer
import cardaction.CardActionSource
import app.analytics2.AacAnalyticsReporter

class CardStreamActions(
    private val cardFeedContext: CardFeedContext,
    val aacStreamContainer: AACStreamContainer,
    private val aacAnalytics: AacAnalyticsReporter,
    private val themeManager: ThemeManager
) : EventViewModel<Any>() {

    /**
     * Position and stream length default to 0, and status to an empty string, when the context has
     * no value.
     */
    private val cardPosition: Int
        get() = cardFeedContext.cardPositionInStream ?: 0

    private val cardStatus: String
        get() = cardFeedContext.cardStatus ?: ""

    private val streamLength: Int
        get() = cardFeedContext.streamLength ?: 0

    // A single-card container always reports a length of 1
    private val effectiveStreamLength: Int
        get() = if (hasStream()) streamLength else 1

    /**
     * For a streamLength of 5, a multi-card container gives an effective length of 5 and a
     * single-card one gives 1.
     */
    private fun hasStream(): Boolean {
        return aacStreamContainer.isMultiCardFeed
    }

    val source: CardActionSource
        get() = cardFeedContext.source

    val cardId: String
        get() = cardFeedContext.cardId ?: ""

    /**
     * Applies the theme to this container, then returns the same manager instance for the caller
     * to keep using.
     */
    fun applyTheme(isSystemInDarkMode: Boolean): ThemeManager {
        themeManager.applyAacStream(aacStreamContainer, isSystemInDarkMode)
        return themeManager
    }

    fun reportImpression() {
        aacAnalytics.trackSnoozeOptionsCanceled(
            cardId,
            cardStatus,
            true,
            cardPosition,
            streamLength,
            effectiveStreamLength
        )
    }

    fun reportClick() {
        aacAnalytics.trackSnoozeOptionsDisplayed(
            cardId,
            cardStatus,
            true,
            cardPosition,
            streamLength,
            effectiveStreamLength
        )
    }
}
