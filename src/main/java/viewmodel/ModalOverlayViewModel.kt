package viewmodel

import androidx.lifecycle.ViewModel
import com.torradex.actioncards.feed.data.model.CardFeedContext
import com.torradex.actioncards.renderer.theme.ThemeManager

/**
 * State of the screen that hosts a card's action sheet: the card it was opened for and the theme
 * to draw the sheet with.
 */
class ModalOverlayViewModel(val feedContext: CardFeedContext) : ViewModel() {
    val themeManager: ThemeManager
        get() = feedContext.themeManager

    val cardId: String
        get() = feedContext.cardId ?: ""
}
