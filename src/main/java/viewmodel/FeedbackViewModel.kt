package viewmodel

import androidx.lifecycle.ViewModel
import app.fonts.SdkGlobal
import cardaction.CardActionSource
import com.torradex.actioncards.feed.data.model.CardFeedContext
import com.torradex.actioncards.renderer.theme.ThemeManager
import com.torradex.actioncards.sdk.AACStreamContainer

/**
 * State of the feedback screen of a card: the card it is for, where it was opened from, and the
 * stream container whose settings and theme it uses.
 */
class FeedbackViewModel(private val cardFeedContext: CardFeedContext) : ViewModel() {

    fun cardFeedContext(): CardFeedContext = cardFeedContext

    fun actionSource(): CardActionSource = cardFeedContext.source

    /** The container the card's feed was registered under. */
    fun configuration(): AACStreamContainer =
        SdkGlobal.requireInstance().getContainer(cardFeedContext.containerInstanceId ?: "")

    fun themeManager(isSystemInDarkMode: Boolean): ThemeManager {
        val themeManager = cardFeedContext.themeManager
        themeManager.applyAacStream(configuration(), isSystemInDarkMode)
        return themeManager
    }
}
