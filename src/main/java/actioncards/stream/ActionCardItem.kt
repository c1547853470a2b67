package actioncards.stream

import com.torradex.actioncards.feed.ui.common.b_2
import com.torradex.actioncards.renderer.theme.ThemeManager
import com.torradex.actioncards.sdk.AACStreamContainer

class ActionCardItem(
    val aacStreamContainer: AACStreamContainer,
    private val themeManager: ThemeManager,
    val src: String,
    val description: String
    ) : b_2<Any>() {


    /**
     * Returns the same themeManager instance after H is called on it with this container and flag.
     */
    fun applyTheme(isSystemInDarkMode: Boolean): ThemeManager {
        return themeManager.apply { H(aacStreamContainer, isSystemInDarkMode) }
    }
}
