/*
 * Renders a media tile with a thumbnail image, title, subtitle and action link, and dispatches a
 * click event when it is tapped. onCreate inflates the binding, render fills in text and the click
 * handler, and componentDidRender loads the image. Picasso fits and centre-crops the image to the
 * view. Optional start and finish callbacks surround each image load, so a caller can track
 * loading. Attribute updates rebuild props and refresh both the image and the text.
 */
package com.torradex.actioncards.renderer.components

import ae.ThumbnailImageBinding
import android.graphics.PorterDuff
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.view.View
import androidx.annotation.Keep
import androidx.core.content.ContextCompat
import com.torradex.actioncards.renderer.components.attributes.ComponentAttributes
import com.torradex.actioncards.renderer.components.attributes.MediaAttributes
import com.torradex.actioncards.renderer.theme.BackgroundColor
import com.torradex.actioncards.renderer.theme.IconColor
import com.torradex.actioncards.renderer.theme.Text
import com.torradex.actioncards.renderer.theme.TextColor
import com.torradex.actioncards.renderer.theme.ThemeManager
import com.squareup.picasso.Callback
import resources.Drawables
import resources.Ids
import resources.Strings
import logging.Logger
import events.ComponentEvent
import transformations.RoundedCornersTransformation as ThumbnailTransformation

@Keep
internal class ThumbnailImage : Component {

    private var _binding: ThumbnailImageBinding ?= null
    var props = MediaAttributes(attributes)
    /**
     * Both callbacks default to no-ops when the single-argument constructor is used.
     */
    private var onStartRender: () -> Unit = { }
    private var onFinishRender: () -> Unit = { }

    private val binding: ThumbnailImageBinding
        get() = _binding!!

    constructor(attributes: ComponentAttributes) : super(attributes)
    constructor(attributes: ComponentAttributes, onStartRenderMethod: () -> Unit, onFinishRenderMethod: () -> Unit) : super(attributes) {
        onStartRender = onStartRenderMethod
        onFinishRender = onFinishRenderMethod
    }

    override fun getContainerView(): View = binding.root

    override fun onAttributesUpdate(newAttributes: ComponentAttributes) {
        props = MediaAttributes(newAttributes)
        renderThumbnail()
        renderText()
    }

    override fun applyTheme(theme: ThemeManager) {
        super.applyTheme(theme)

        theme.applyTextStyling(
            textView = binding.aacThumbnailTitle,
            textStyle = Text.mediaTitle,
            color = TextColor.mediaTitle
        )

        theme.applyTextStyling(
            textView = binding.aacThumbnailSubtitle,
            textStyle = Text.mediaSubtitle,
            color = TextColor.mediaSubtitle
        )

        theme.applyTextStyling(
            textView = binding.aacThumbnailActionLink,
            textStyle = Text.mediaAction,
            color = TextColor.mediaAction
        )

        binding.aacThumbnailBannerIcon.let {
            // Sets the placeholder banner icon and tints it; a successful image load hides it
            // again.
            it.setImageDrawable(ContextCompat.getDrawable(context, Drawables.ic_media_nothumbail))
            it.setColorFilter(theme.getIconColor(IconColor.mediaBanner), PorterDuff.Mode.SRC_IN)
        }

        // The image background is expected to be a LayerDrawable with a GradientDrawable layer; if
        // a cast fails the error is logged and the rest of theming is kept.
        try {
            val layerDrawable = binding.aacThumbnailImage.background as LayerDrawable
            val gradientDrawable = layerDrawable.findDrawableByLayerId(Ids.thumbnailBackground) as GradientDrawable
            gradientDrawable.setColor(theme.getBackgroundColor(BackgroundColor.media))
        } catch (e: Exception) {
            Logger.logError(e)
        }
    }

    override fun onCreate() {
        super.onCreate()
        _binding = ThumbnailImageBinding.inflate(layoutInflater)
    }

    override fun componentDidRender(rootView: View) {
        super.componentDidRender(rootView)
        renderThumbnail()
    }

    override fun render(): View {
        renderText()

        binding.aacThumbnailActionLink.text = context.getString(Strings.mediaActionLink)

        // The whole container is the tap target, and the event carries props.attributes as its
        // target.
        binding.aacThumbnailContainer.setOnClickListener {
            dispatch.handleEvent(
                ComponentEvent(
                    type = "click",
                    componentInstance = this,
                    target = props.attributes,
                )
            )
        }

        return getContainerView()
    }

    private fun renderText() {
        binding.aacThumbnailTitle.text = props.label
        binding.aacThumbnailSubtitle.text = props.description
    }

    private fun renderThumbnail() {
        // With a blank source no load is started and neither callback runs.
        if (props.thumbnailSrc.isNotBlank()) {

            onStartRender()

            picasso
                .load(props.thumbnailSrc)
                .noFade()
                .transform(ThumbnailTransformation(3))
                .fit()
                .centerCrop()
                .into(
                    binding.aacThumbnailImage,
                    object : Callback {
                        // INVISIBLE rather than GONE keeps the icon's space in the layout.
                        override fun onSuccess() {
                            binding.aacThumbnailBannerIcon.visibility = View.INVISIBLE
                            onFinishRender()
                        }

                        // onFinishRender runs on failure too, so every onStartRender is matched by
                        // exactly one finish call.
                        override fun onError(e: java.lang.Exception) {
                            onFinishRender()
                        }
                    }
                )
        }

        // The content description is only changed when alt text for the thumbnail exists;
        // otherwise the previous one stays.
        props.altText?.thumbnailSrc?.let { description ->
            binding.aacThumbnailImage.contentDescription = description
        }

        // The action link is shown only when the media source is non-empty, independent of whether
        // a thumbnail exists.
        binding.aacThumbnailActionLink.visibility = if (props.src.count() != 0) View.VISIBLE else View.GONE
    }
}
