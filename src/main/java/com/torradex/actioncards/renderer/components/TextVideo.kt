/*
 * Shows a styled text link that opens the video player for the component's media. onCreate must
 * run first to inflate the binding. render and onAttributesUpdate both go through renderLink,
 * which sets the label and click handler from the current props.
 */
package com.torradex.actioncards.renderer.components

import ae.TextVideoBinding
import android.view.View
import androidx.annotation.Keep
import com.torradex.actioncards.feed.feature.videoplayer.VideoPlayerActivity
import com.torradex.actioncards.renderer.components.attributes.ComponentAttributes
import com.torradex.actioncards.renderer.components.attributes.MediaAttributes
import com.torradex.actioncards.renderer.theme.Text
import com.torradex.actioncards.renderer.theme.TextColor
import com.torradex.actioncards.renderer.theme.ThemeManager

@Keep
internal class TextVideo(attributes: ComponentAttributes) : Component(attributes) {

    private var _binding: TextVideoBinding ?= null
    var props = MediaAttributes(attributes)
    /**
     * Throws a NullPointerException if it is read before onCreate has inflated the layout.
     */
    private val binding: TextVideoBinding
        get() = _binding!!

    override fun getContainerView(): View = binding.root

    override fun onAttributesUpdate(newAttributes: ComponentAttributes) {
        props = MediaAttributes(newAttributes)
        renderLink()
    }

    override fun applyTheme(theme: ThemeManager) {
        super.applyTheme(theme)

        theme.applyTextStyling(
            textView = binding.aacMediaLinkText,
            textStyle = Text.body,
            color = TextColor.link
        )
    }

    override fun invalidate() {
        super.invalidate()
        // Also invalidates the root view so it is redrawn along with the component.
        binding.root.invalidate()
    }

    override fun onCreate() {
        super.onCreate()
        _binding = TextVideoBinding.inflate(layoutInflater)
    }

    override fun render(): View {
        renderLink()
        return getContainerView()
    }

    private fun renderLink() {
        binding.aacMediaLinkText.text = props.label
        binding.aacMediaLinkText.setOnClickListener {
            // props is read when the click happens, so the player receives the latest attributes
            // set by onAttributesUpdate.
            context.startActivity(VideoPlayerActivity.createIntent(binding.root.context, props))
        }
    }
}
