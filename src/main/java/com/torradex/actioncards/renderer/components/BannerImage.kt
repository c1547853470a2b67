/*
 * Shows a banner image that opens nothing itself and reports taps as a "click" event. onCreate
 * inflates the ActionItem binding, render wires the tap and returns the root, applyTheme styles
 * the placeholder, border and top corners, and componentDidRender starts the Picasso image load.
 * The binding accessor throws until onCreate has run, so the renderer's order of onCreate, render,
 * applyTheme and then componentDidRender must be kept. Optional start and finish hooks bracket
 * each image load, and an attribute update rebuilds props and reloads the image.
 */
package com.torradex.actioncards.renderer.components

import databinding.ActionItem
import android.graphics.PorterDuff
import android.view.View
import androidx.annotation.Keep
import androidx.core.content.ContextCompat
import com.torradex.actioncards.renderer.components.attributes.ComponentAttributes
import com.torradex.actioncards.renderer.components.attributes.MediaAttributes
import com.torradex.actioncards.renderer.theme.BorderColor
import com.torradex.actioncards.renderer.theme.IconColor
import com.torradex.actioncards.renderer.theme.ShapeBorder
import com.torradex.actioncards.renderer.theme.ShapeBorderRadius
import com.torradex.actioncards.renderer.theme.ThemeManager
import com.squareup.picasso.Callback
import resources.Integers
import resources.Strings
import events.ComponentEvent

@Keep
class BannerImage : Component {
    private var _binding: ActionItem? = null
    /**
     * Built from the base class attributes at construction and replaced by onAttributesUpdate.
     */
    var props: MediaAttributes = MediaAttributes(attributes);

    /**
     * Throws a NullPointerException if used before onCreate.
     */
    private val binding get() = _binding!!
    /**
     * No-ops unless the three-argument constructor supplies hooks.
     */
    private var onStartRender: () -> Unit = {}
    private var onFinishRender: () -> Unit = {}

    constructor(attributes: ComponentAttributes) : super(attributes)
    constructor(
        attributes: ComponentAttributes,
        onStartRenderMethod: () -> Unit,
        onFinishRenderMethod: () -> Unit
    ) : super(attributes) {
        onStartRender = onStartRenderMethod
        onFinishRender = onFinishRenderMethod
    }

    private fun renderThumbnail() {
        // A blank source skips the load and both hooks and leaves the placeholder's visibility as
        // it was.
        if (props.thumbnailSrc.isNotBlank()) {
            onStartRender()

            picasso.load(props.thumbnailSrc)
                .noFade()
                .fit()
                .centerCrop()
                .into(binding.thumbnail, object : Callback {
                    // INVISIBLE hides the placeholder but keeps its layout space.
                    override fun onSuccess() {
                        onFinishRender()
                        binding.placeholder.visibility = View.INVISIBLE
                    }

                    override fun onError(e: Exception) {
                        // onFinishRender runs on both paths, so every onStartRender is paired with
                        // one finish call.
                        onFinishRender()
                        binding.placeholder.visibility = View.VISIBLE
                    }
                })
        }
        // The alt text falls back to Strings.imageDescription when missing or empty. It is set
        // even when no image is loaded.
        var thumbnailSrc = props.altText?.thumbnailSrc ?: ""
        if (thumbnailSrc.isEmpty()) {
            thumbnailSrc = context.getString(Strings.imageDescription)
        }
        binding.thumbnail.contentDescription = thumbnailSrc
    }

    override fun applyTheme(theme: ThemeManager) {
        super.applyTheme(theme)

        binding.placeholder.setImageDrawable(
            ContextCompat.getDrawable(
                context,
                Integers.imagePlaceholder
            )
        )
        binding.placeholder.setColorFilter(
            theme.getIconColor(IconColor.mediaBanner),
            PorterDuff.Mode.SRC_IN
        )

        binding.border.setBackgroundColor(theme.getBorderColor(BorderColor.card))
        // Integer division, so a border width of 5 gives a strokeWidth of 2. With a radius of 12
        // the corners become 10f, which keeps the inset image's top curve inside the border's
        // curve. The bottom gets no padding and keeps its corners.
        val strokeWidth = theme.getBorderWidth(ShapeBorder.card) / 2
        val corners = theme.getBorderRadius(ShapeBorderRadius.card).toFloat() - strokeWidth
        val shapeAppearanceModel =  binding.thumbnail.shapeAppearanceModel.toBuilder()
            .setTopLeftCornerSize(corners)
            .setTopRightCornerSize(corners)
            .build()
        binding.thumbnail.setPadding(strokeWidth, strokeWidth, strokeWidth, 0)
        binding.thumbnail.shapeAppearanceModel = shapeAppearanceModel
    }

    override fun invalidate() {
        super.invalidate()
        binding.root.invalidate()
    }

    override fun onAttributesUpdate(newAttributes: ComponentAttributes) {
        props = MediaAttributes(newAttributes)
        // Reloads with the new props. The click listener reads props at tap time, so it already
        // sees the new attributes.
        renderThumbnail()
    }

    override fun onCreate() {
        super.onCreate()
        _binding = ActionItem.inflate(layoutInflater)
    }

    override fun componentDidRender(rootView: View) {
        super.componentDidRender(rootView)
        // The load starts only once the view has been added, because the renderer posts this call.
        renderThumbnail()
    }

    override fun render(): View {
        binding.thumbnail.setOnClickListener {
            // The event carries this component and the props.attributes current at tap time.
            dispatch.handleEvent(ComponentEvent("click", this, props.attributes))
        }

        return getContainerView()
    }

    override fun getContainerView(): View = binding.root
}
