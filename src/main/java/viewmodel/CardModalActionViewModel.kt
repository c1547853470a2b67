package viewmodel

import androidx.lifecycle.ViewModel
import app.fonts.SdkGlobal
import com.torradex.actioncards.renderer.theme.ThemeManager
import com.torradex.actioncards.sdk.AACStreamContainer

/**
 * State of a card's action sheet: its theme and the settings of the stream container the card
 * belongs to, found by the key the container was registered under.
 */
class CardModalActionViewModel(
    val themeManager: ThemeManager,
    private val containerId: String,
) : ViewModel() {
    val feedSettings: AACStreamContainer
        get() = SdkGlobal.requireInstance().getContainer(containerId)
}
