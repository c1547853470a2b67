/*
 * Shows a single headline text view. onCreate inflates the binding, applyTheme applies the
 * headline text style and color, and render and onAttributesUpdate set the text. The binding
 * getter throws while _binding is null, so onCreate must run before the others.
 */
package com.torradex.actioncards.renderer.components

import ae.HeadlineBinding
import android.view.View
import androidx.annotation.Keep
import com.torradex.actioncards.renderer.components.attributes.ComponentAttributes
import com.torradex.actioncards.renderer.components.attributes.TextComponentAttributes
import com.torradex.actioncards.renderer.theme.Text
import com.torradex.actioncards.renderer.theme.TextColor
import com.torradex.actioncards.renderer.theme.ThemeManager
import util.TextResolver

@Keep
class Headline(attributes: ComponentAttributes) : Component(attributes) {
    var props: TextComponentAttributes

    init {
        props = TextComponentAttributes(attributes)
    }
    private var _binding: HeadlineBinding? = null

    private val binding get() = _binding!!

    override fun getContainerView(): View {
        return binding.root
    }

    override fun applyTheme(theme: ThemeManager) {
        super.applyTheme(theme)
        theme.applyTextStyling(binding.aacHeadlineTextView, Text.headline, TextColor.headline)
    }

    override fun invalidate() {
        super.invalidate()
        binding.root.invalidate()
    }

    override fun onCreate() {
        super.onCreate()
        _binding = HeadlineBinding.inflate(layoutInflater)
    }

    override fun onAttributesUpdate(newAttributes: ComponentAttributes) {
        props = TextComponentAttributes(newAttributes)
        renderText()
    }

    private fun renderText() {

        // The text goes through TextResolver with attributes.runtimeVariables. props.text comes
        // from the latest update, while the variables are read from the component's attributes
        // property.
        binding.aacHeadlineTextView.text = TextResolver.resolve(props.text, attributes.runtimeVariables)
    }

    override fun render(): View {
        renderText()
        return getContainerView()
    }
}
