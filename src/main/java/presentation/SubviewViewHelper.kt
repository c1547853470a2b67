package presentation

import android.widget.Toast
import com.torradex.actioncards.renderer.theme.BackgroundColor
import com.torradex.actioncards.renderer.theme.Text
import com.torradex.actioncards.renderer.theme.TextColor
import com.torradex.actioncards.renderer.theme.ThemeManager
import databinding.CardSubviewBinding
import android.graphics.PorterDuff

/**
 * The parts of a card subview screen that do not depend on the card: layout set-up, clearing,
 * theming and error messages.
 */
object SubviewViewHelper {

    /** The rendered card always fills the space under the title, however short it is. */
    fun setUp(binding: CardSubviewBinding) {
        binding.scrollView.isFillViewport = true
    }

    /** Removes the previously rendered card and its title. */
    fun clear(binding: CardSubviewBinding) {
        binding.scrollView.removeAllViews()
        binding.titleText.text = ""
    }

    fun applyTheme(binding: CardSubviewBinding, theme: ThemeManager) {
        binding.root.setBackgroundColor(theme.getBackgroundColor(BackgroundColor.Default))
        theme.applyTextStyling(binding.titleText, Text.navigationTitle, TextColor.navigationTitle)
        binding.closeButton.setColorFilter(
            theme.getTextColor(TextColor.navigationAction),
            PorterDuff.Mode.SRC_IN
        )
    }

    fun showError(binding: CardSubviewBinding, message: String) {
        Toast.makeText(binding.root.context, message, Toast.LENGTH_LONG).show()
    }
}
