/*
 * Event view model that carries a stream container, a source and a description; applyTheme styles
 * the held theme manager from that container.
 */
package actioncards.stream

import com.torradex.actioncards.feed.ui.common.EventViewModel
import com.torradex.actioncards.renderer.theme.ThemeManager
import com.torradex.actioncards.sdk.AACStreamContainer

class ActionCardItem(
    val aacStreamContainer: AACStreamContainer,
    private val themeManager: ThemeManager,
    val src: String,
    val description: String
    ) : EventViewModel<Any>() {


    fun applyTheme(isSystemInDarkMode: Boolean): ThemeManager {
        // apply returns the same themeManager instance after styling it.
        return themeManager.apply { applyAacStream(aacStreamContainer, isSystemInDarkMode) }
    }
}
