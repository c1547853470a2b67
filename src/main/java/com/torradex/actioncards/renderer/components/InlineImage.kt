/*
 * Shows a media thumbnail with a themed placeholder and forwards taps as "click" events. render
 * only wires the click listener; the image is loaded into the bound image view through Picasso in
 * componentDidRender and again on each attribute update. Optional start and finish callbacks
 * bracket each load, so an owner can track image requests still in progress. The binding created
 * in onCreate must exist before applyTheme, render or any update runs.
 */
package com.torradex.actioncards.renderer.components

import ae.MediaBinding
import android.graphics.PorterDuff
import android.graphics.drawable.GradientDrawable
import android.view.View
import androidx.annotation.Keep
import androidx.core.content.ContextCompat
import com.torradex.actioncards.renderer.components.attributes.ComponentAttributes
import com.torradex.actioncards.renderer.components.attributes.MediaAttributes
import com.torradex.actioncards.renderer.theme.BackgroundColor
import com.torradex.actioncards.renderer.theme.IconColor
import com.torradex.actioncards.renderer.theme.ThemeManager
import com.squareup.picasso.Callback
import resources.Integers
import resources.Strings
import logging.Logger
import transformations.RoundedCornersTransformation
import events.ComponentEvent

@Keep
class InlineImage(attributes: ComponentAttributes) : Component(attributes) {

    var props: MediaAttributes
    private var _binding: MediaBinding? = null
    /**
     * These stay no-ops unless the secondary constructor supplies them.
     */
    private var onStartRender: () -> Unit = {}
    private var onFinishRender: () -> Unit = {}

    init {
        props = MediaAttributes(attributes)
    }

    constructor(
        attributes: ComponentAttributes,
        onStartRenderMethod: () -> Unit,
        onFinishRenderMethod: () -> Unit
    ) : this(attributes) {
        onStartRender = onStartRenderMethod
        onFinishRender = onFinishRenderMethod
    }

    private val binding get() = _binding!!

    override fun getContainerView(): View {
        return binding.root
    }

    override fun applyTheme(theme: ThemeManager) {
        super.applyTheme(theme)
        binding.mediaPlaceholder.setImageDrawable(ContextCompat.getDrawable(context, Integers.imagePlaceholder))
        binding.mediaPlaceholder.setColorFilter(
            theme.getIconColor(IconColor.mediaBanner),
            PorterDuff.Mode.SRC_IN
        )
        // The cast fails when the image view's background is not a GradientDrawable. The exception
        // is logged, and the placeholder theming above still applies.
        try {
            (binding.mediaImage.background as GradientDrawable).setColor(theme.getBackgroundColor(
                BackgroundColor.media)
            )
        } catch (e: Exception) {
            Logger.d(e)
        }
    }

    override fun onCreate() {
        super.onCreate()
        _binding = MediaBinding.inflate(layoutInflater)
    }

    override fun onAttributesUpdate(newAttributes: ComponentAttributes) {
        props = MediaAttributes(newAttributes)
        renderThumbnail()
    }

    override fun render(): View {
        binding.mediaImage.setOnClickListener {
            // Uses props.attributes, so a click after an update carries the updated attributes.
            dispatch.handleEvent(ComponentEvent("click", this, props.attributes))
        }
        return getContainerView()
    }

    override fun componentDidRender(rootView: View) {
        super.componentDidRender(rootView)
        renderThumbnail()
    }

    private fun renderThumbnail() {
        val url: String? = props.thumbnailSrc
        // A null or empty URL skips loading and both callbacks. A non-empty URL calls
        // onStartRender, and onFinishRender runs from either the success or the error callback.
        if (!url.isNullOrEmpty()) {
            onStartRender()
            picasso
                .load(props.thumbnailSrc)
                .transform(RoundedCornersTransformation(10))
                .noFade()
                .fit()
                .centerCrop()
                .into(binding.mediaImage, object : Callback {
                    override fun onSuccess() {
                        // The placeholder is hidden only on success; after a failed load it stays
                        // visible.
                        binding.mediaPlaceholder.visibility = View.INVISIBLE
                        onFinishRender()
                    }

                    override fun onError(e: Exception) {
                        onFinishRender()
                    }
                })
        }
        // With no alt text, the content description falls back to the generic image description
        // string.
        val alt: String = props.altText?.thumbnailSrc ?: ""
        binding.mediaImage.contentDescription = alt.ifEmpty {
            context.getString(Strings.imageDescription)
        }
    }
}
