/*
 * Builds a tappable feed button from inflated layout bindings. onCreate inflates the views, and
 * applyTheme styles the label, the icon and the press ripple. render and onAttributesUpdate fill
 * in the icon glyph and the label, then attach the click listener. Every view access goes through
 * binding, so onCreate must run before any of the other overrides. Taps are forwarded to dispatch
 * as a "click" ComponentEvent that carries this component and its attributes.
 */
package com.torradex.actioncards.renderer.components

import icons.IconFonts
import ae.FeedButtonBinding
import android.content.res.ColorStateList
import android.graphics.drawable.RippleDrawable
import android.graphics.drawable.ShapeDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.annotation.Keep
import com.torradex.actioncards.renderer.components.attributes.ButtonComponentAttributes
import com.torradex.actioncards.renderer.components.attributes.ComponentAttributes
import com.torradex.actioncards.renderer.theme.BackgroundColor
import com.torradex.actioncards.renderer.theme.IconColor
import com.torradex.actioncards.renderer.theme.Text
import com.torradex.actioncards.renderer.theme.TextColor
import com.torradex.actioncards.renderer.theme.ThemeManager
import events.ComponentEvent

@Keep
class FeedButton(attributes: ComponentAttributes) : Component(attributes) {
    /**
     * Rebuilt from the new attributes on every update; renderButton reads the icon name and the
     * label from it.
     */
    var props: ButtonComponentAttributes

    init {
        props = ButtonComponentAttributes(attributes)
    }


    private var _binding: FeedButtonBinding? = null

    /**
     * Throws a NullPointerException if read before onCreate has set _binding.
     */
    private val binding get() = _binding!!

    override fun getContainerView(): View {
        return binding.root
    }

    override fun applyTheme(theme: ThemeManager) {
        super.applyTheme(theme)
        theme.applyTextStyling(binding.aacFeedButtonText, Text.action, TextColor.action)
        theme.applyTextViewStyle(binding.aacFeedButtonIcon, Text.action, IconColor.action)

        // The ripple takes the buttonActive color. With null content the button has no resting
        // fill, and the ShapeDrawable mask bounds where the ripple draws.
        binding.aacFeedButtonContainer.background = RippleDrawable(
            ColorStateList.valueOf(theme.getBackgroundColor(BackgroundColor.buttonActive)),
            null,
            ShapeDrawable()
        )
    }

    override fun invalidate() {
        super.invalidate()
        binding.root.invalidate()
    }

    override fun onCreate() {
        super.onCreate()
        _binding = FeedButtonBinding.inflate(layoutInflater)
    }

    private fun renderButton() {
        val iconFont = IconFonts.getDefault()
        val iconTypeface = iconFont.getTypeface(context)

        // A blank or whitespace-only icon name skips the glyph. The label's layout params are then
        // replaced with wrap-content size and zero margins, and the icon view's visibility is left
        // as it was.
        if (!props.icon.isBlank()) {
            binding.aacFeedButtonIcon.typeface = iconTypeface
            binding.aacFeedButtonIcon.text = iconFont.getGlyph(props.icon)
            binding.aacFeedButtonIcon.visibility = View.VISIBLE
        } else {
            val layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            ).apply {
                setMargins(0, 0, 0, 0)
            }
            binding.aacFeedButtonText.layoutParams = layoutParams
        }

        binding.aacFeedButtonText.text = props.text
        (getContainerView() as ViewGroup).setOnClickListener {
            dispatch.handleEvent(ComponentEvent("click", this, attributes))
        }
    }


    override fun onAttributesUpdate(newAttributes: ComponentAttributes) {
        props = ButtonComponentAttributes(newAttributes)
        renderButton()
    }

    override fun render(): View {
        renderButton()
        return getContainerView()
    }
}
