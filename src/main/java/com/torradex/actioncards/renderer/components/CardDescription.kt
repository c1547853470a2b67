/*
 * Shows a block of description text inside an inflated layout binding and styles it through the
 * theme manager. The binding is created in onCreate, so onCreate must run before render,
 * applyTheme, invalidate or an attribute update, or the non-null accessor throws. An attribute
 * update swaps in fresh props and writes the text again straight away.
 */
package com.torradex.actioncards.renderer.components

import databinding.CardDescriptionBinding
import android.view.View
import androidx.annotation.Keep
import com.torradex.actioncards.renderer.components.attributes.CardDescriptionAttributes
import com.torradex.actioncards.renderer.components.attributes.ComponentAttributes
import com.torradex.actioncards.renderer.theme.TextColor
import com.torradex.actioncards.renderer.theme.ThemeManager

@Keep
class CardDescription(attributes: ComponentAttributes) : Component(attributes) {
    var props = CardDescriptionAttributes(attributes)

    private var _binding: CardDescriptionBinding? = null
    /**
     * Throws if read before onCreate has set _binding.
     */
    private val binding get() = _binding!!

    private fun renderText() {
        binding.aacCardDescriptionText.text = props.text

    }
    override fun applyTheme(theme: ThemeManager) {
        super.applyTheme(theme)
        theme.applyTextStyling(
            binding.aacCardDescriptionText,
            com.torradex.actioncards.renderer.theme.Text.category,
            TextColor.category
        )
    }
    override fun getContainerView(): View? {
        return binding.root
    }

    override fun invalidate() {
        super.invalidate()
        binding.root.invalidate()
    }

    override fun onAttributesUpdate(newAttributes: ComponentAttributes) {
        // Props are replaced whole before the text is rewritten, so the view shows the new
        // attributes.
        props = CardDescriptionAttributes(newAttributes)
        renderText()
    }

    override fun onCreate() {
        super.onCreate()
        _binding = CardDescriptionBinding.inflate(layoutInflater)
    }

    override fun render(): View? {
        renderText()
        return getContainerView()
    }
}
