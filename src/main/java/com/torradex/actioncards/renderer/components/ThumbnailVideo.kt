/*
 * Shows a video card with a title, a subtitle, an action link and a rounded thumbnail, and opens
 * VideoPlayerActivity with the current attributes when the click area is tapped. onCreate must run
 * first, because every view access goes through the binding it inflates. render then fills the
 * texts and click handler, and componentDidRender loads the thumbnail with Picasso once the view
 * exists. onAttributesUpdate replaces props and repeats both steps, while the optional start and
 * finish callbacks bracket each thumbnail load.
 */
package com.torradex.actioncards.renderer.components

import android.graphics.PorterDuff
import android.view.View
import androidx.annotation.Keep
import androidx.core.content.ContextCompat
import androidx.core.graphics.BlendModeCompat
import com.torradex.actioncards.feed.feature.videoplayer.VideoPlayerActivity
import com.torradex.actioncards.renderer.components.attributes.ComponentAttributes
import com.torradex.actioncards.renderer.components.attributes.MediaAttributes
import com.torradex.actioncards.renderer.theme.BackgroundColor
import com.torradex.actioncards.renderer.theme.IconColor
import com.torradex.actioncards.renderer.theme.Text
import com.torradex.actioncards.renderer.theme.TextColor
import com.torradex.actioncards.renderer.theme.ThemeManager
import com.squareup.picasso.Callback
import databinding.ThumbnailVideoBinding
import transformations.RoundedCornersTransformation as CornerRadiusTransformation
import resources.Integers
import resources.Strings

@Keep
class ThumbnailVideo : Component {
    private var _binding: ThumbnailVideoBinding? = null
    /**
     * Built from the base class attributes at construction and replaced whole by
     * onAttributesUpdate; every render step reads from it.
     */
    private var props: MediaAttributes = MediaAttributes(attributes)
    /**
     * A no-op unless the second constructor supplies callbacks; renderThumbnail calls it only when
     * an image load actually starts.
     */
    private var onStartRender: () -> Unit = {}
    private var onFinishRender: () -> Unit = {}

    constructor(attributes: ComponentAttributes) : super(attributes)

    constructor(
        attributes: ComponentAttributes,
        onStartRenderMethod: () -> Unit,
        onFinishRenderMethod: () -> Unit,
    ) : super(attributes) {
        onStartRender = onStartRenderMethod
        onFinishRender = onFinishRenderMethod
    }

    /**
     * Throws a NullPointerException if any render or theme method runs before onCreate has
     * inflated the binding.
     */
    private val binding: ThumbnailVideoBinding
        get() = _binding!!

    // RENDER
    // -----------------------------------------------------------------------------

    override fun onCreate() {
        super.onCreate()
        _binding = ThumbnailVideoBinding.inflate(layoutInflater)
    }

    override fun render(): View {
        renderVideo()
        return getContainerView()
    }

    /**
     * The thumbnail load needs the thumbnail view's width and height to be above zero, so it runs
     * here rather than in render.
     */
    override fun componentDidRender(rootView: View) {
        super.componentDidRender(rootView)
        renderThumbnail()
    }

    override fun getContainerView(): View {
        return binding.root
    }

    override fun onAttributesUpdate(newAttributes: ComponentAttributes) {
        props = MediaAttributes(newAttributes)
        renderVideo()
        renderThumbnail()
    }

    private fun renderVideo() {
        binding.title.text = props.label
        binding.subtitle.text = props.description
        binding.actionLink.text = context.getString(Strings.mediaActionLink)

        // Only the link text is hidden for an empty src; the click area listener is still set and
        // still opens the player.
        binding.actionLink.visibility = if (props.src.isEmpty()) View.GONE else View.VISIBLE
        binding.clickArea.setOnClickListener(::startVideoPlayer)
    }

    // EVENT HANDLERS
    // -----------------------------------------------------------------------------

    private fun startVideoPlayer(view: View) {
        // The whole props object goes into the intent, so the player receives the attributes that
        // were last rendered.
        context.startActivity(
            VideoPlayerActivity.createIntent(binding.root.context, props),
        )
    }

    // THEME
    // -----------------------------------------------------------------------------

    override fun applyTheme(theme: ThemeManager) {
        super.applyTheme(theme)

        theme.applyTextStyling(
            binding.title,
            Text.mediaTitle,
            TextColor.mediaTitle,
        )

        theme.applyTextStyling(
            binding.subtitle,
            Text.mediaSubtitle,
            TextColor.mediaSubtitle,
        )

        theme.applyTextStyling(
            binding.actionLink,
            Text.mediaAction,
            TextColor.mediaAction,
        )

        binding.bannerIcon.setImageDrawable(ContextCompat.getDrawable(context, Integers.mediaBannerIcon))
        binding.bannerIcon.setColorFilter(theme.getIconColor(IconColor.mediaBanner), PorterDuff.Mode.SRC_IN)
        binding.playIcon.setColorFilter(theme.getIconColor(IconColor.mediaControl), PorterDuff.Mode.SRC_IN)

        // getDrawable may return null, in which case the play container keeps its existing
        // background.
        val containerDrawable = ContextCompat.getDrawable(context, Integers.mediaControlBackground)

        if (containerDrawable != null) {
            // Tint the play container background with the media control colour
            containerDrawable.colorFilter =
                androidx.core.graphics.BlendModeColorFilterCompat
                    .createBlendModeColorFilterCompat(
                        theme.getBackgroundColor(BackgroundColor.mediaControl),
                        BlendModeCompat.SRC_IN,
                    )

            binding.playContainer.background = containerDrawable
        }
    }

    // HELPERS
    // -----------------------------------------------------------------------------

    private fun renderThumbnail() {
        // Loading needs a non-blank source and a laid-out view; with a width of 0, the else branch
        // shows the play overlay with no image, and neither callback fires.
        if (!props.thumbnailSrc.isBlank() &&
            binding.thumbnail.width > 0 &&
            binding.thumbnail.height > 0
        ) {
            onStartRender()

            // The image is resized to the view's exact pixel size and center-cropped so it fills
            // the thumbnail, then rounded with a radius of 10.
            picasso.load(props.thumbnailSrc)
                .noFade()
                .transform(CornerRadiusTransformation(10))
                .resize(
                    binding.thumbnail.width,
                    binding.thumbnail.height,
                )
                .centerCrop()
                .into(
                    binding.thumbnail,
                    object : Callback {
                        // The play overlay appears only once the image is in place.
                        override fun onSuccess() {
                            binding.playContainer.visibility = View.VISIBLE
                            binding.playIcon.visibility = View.VISIBLE
                            onFinishRender()
                        }

                        // onFinishRender also runs on failure, so every onStartRender is matched;
                        // the overlay visibility is not changed here.
                        override fun onError(e: Exception) {
                            onFinishRender()
                        }
                    },
                )
        } else {
            binding.playContainer.visibility = View.VISIBLE
            binding.playIcon.visibility = View.VISIBLE
        }

        // The description is set only when alt text for the thumbnail exists; otherwise the
        // previous content description stays.
        props.altText?.thumbnailSrc?.let {
            binding.thumbnail.contentDescription = it
        }
    }
}
