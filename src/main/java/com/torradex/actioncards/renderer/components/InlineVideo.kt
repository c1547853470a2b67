/*
 * Shows a video thumbnail with a themed placeholder and play button. Tapping the image opens
 * VideoPlayerActivity with the current media attributes. onCreate inflates the binding and wires
 * the tap, and applyTheme tints the placeholder, the play icon and the play background. The
 * thumbnail loads in componentDidRender and again after each attribute update, and optional start
 * and finish callbacks bracket each Picasso load. Every method reaches the views through binding,
 * so onCreate must run first.
 */
package com.torradex.actioncards.renderer.components

import ae.MediaBinding
import android.graphics.PorterDuff
import android.view.View
import androidx.annotation.Keep
import androidx.core.content.ContextCompat
import androidx.core.graphics.BlendModeColorFilterCompat
import androidx.core.graphics.BlendModeCompat
import com.torradex.actioncards.feed.feature.videoplayer.VideoPlayerActivity
import com.torradex.actioncards.renderer.components.attributes.ComponentAttributes
import com.torradex.actioncards.renderer.components.attributes.MediaAttributes
import com.torradex.actioncards.renderer.theme.BackgroundColor
import com.torradex.actioncards.renderer.theme.IconColor
import com.torradex.actioncards.renderer.theme.ThemeManager
import com.squareup.picasso.Callback
import resources.Integers
import resources.Strings
import transformations.RoundedCornersTransformation

@Keep
class InlineVideo(attributes: ComponentAttributes) : Component(attributes) {
    var props: MediaAttributes
    private var _binding: MediaBinding? = null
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

    /**
     * The lambda reads props at tap time, so the intent is built from whatever attributes are
     * current then.
     */
    private fun assignClickHandler() {
        binding.mediaImage.setOnClickListener {
            context.startActivity(
                VideoPlayerActivity.createIntent(binding.root.context, this.props)
            )
        }
    }

    override fun applyTheme(theme: ThemeManager) {
        super.applyTheme(theme)
        binding.mediaPlaceholder.setImageDrawable(ContextCompat.getDrawable(context, Integers.videoPlaceholder))
        // SRC_IN keeps each icon's own shape but fills it with the theme color.
        binding.mediaPlaceholder.setColorFilter(
            theme.getIconColor(IconColor.mediaBanner),
            PorterDuff.Mode.SRC_IN
        )
        binding.playButtonIcon.setColorFilter(
            theme.getIconColor(IconColor.mediaControl),
            PorterDuff.Mode.SRC_IN
        )

        // If the drawable cannot be resolved, the play button keeps its existing background.
        ContextCompat.getDrawable(context, Integers.playBackground)?.let { drawable ->

            drawable.colorFilter = BlendModeColorFilterCompat
                .createBlendModeColorFilterCompat(
                    theme.getBackgroundColor(BackgroundColor.mediaControl),
                    BlendModeCompat.SRC_IN
                )

            binding.playButtonBackground.background = drawable
        }
    }

    override fun onCreate() {
        super.onCreate()
        _binding = MediaBinding.inflate(layoutInflater)
        assignClickHandler()
    }

    override fun onAttributesUpdate(newAttributes: ComponentAttributes) {
        props = MediaAttributes(newAttributes)
        assignClickHandler()
        renderThumbnail()
    }

    override fun render(): View {
        return getContainerView()
    }

    override fun componentDidRender(rootView: View) {
        super.componentDidRender(rootView)
        renderThumbnail()
    }

    private fun renderThumbnail() {
        val thumbnailSrc = props.thumbnailSrc
        // Unlike the image component, this check also treats a whitespace-only URL as missing. In
        // that case nothing loads, neither callback runs, and the play controls are shown at once
        // over the empty image.
        if (!thumbnailSrc.isNullOrBlank()) {
            onStartRender()
            picasso
                .load(props.thumbnailSrc)
                .transform(RoundedCornersTransformation(10))
                .noFade()
                .fit()
                .centerCrop()
                .into(binding.mediaImage, object : Callback {
                    // On success the placeholder gives way to the play button. On error the
                    // placeholder stays and the play controls keep their current visibility, while
                    // onFinishRender still runs so the start and finish calls stay paired.
                    override fun onSuccess() {
                        binding.mediaPlaceholder.visibility = View.INVISIBLE
                        binding.playButtonBackground.visibility = View.VISIBLE
                        binding.playButtonIcon.visibility = View.VISIBLE
                        onFinishRender()
                    }

                    override fun onError(e: Exception) {
                        onFinishRender()
                    }
                })
        } else {
            binding.mediaPlaceholder.visibility = View.INVISIBLE
            binding.playButtonBackground.visibility = View.VISIBLE
            binding.playButtonIcon.visibility = View.VISIBLE
        }
        // With no alt text, the content description falls back to the generic video description
        // string.
        val alt = props.altText?.thumbnailSrc ?: ""

        binding.mediaImage.contentDescription = alt.ifEmpty {
            context.getString(Strings.videoDescription)
        }
    }
}
