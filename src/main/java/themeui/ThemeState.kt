/*
 * States of theme loading. Only Ready holds a ThemeManager, and every state is a CardFeedCallback.
 */
package themeui

import com.torradex.actioncards.feed.ui.common.CardFeedCallback
import com.torradex.actioncards.renderer.theme.ThemeManager

sealed class ThemeState : CardFeedCallback {
    object Loading: ThemeState()
    object Failed: ThemeState()
    internal class Ready(val themeManager: ThemeManager): ThemeState()
    object Empty: ThemeState()
}
