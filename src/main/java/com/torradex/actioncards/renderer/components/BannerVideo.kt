/*
 * Shows a video banner: a Picasso-loaded thumbnail with a play control, where a tap on the border
 * starts VideoPlayerActivity with the current props. It follows the same life cycle as
 * BannerImage. onCreate inflates the ActionItem binding, render wires the tap, applyTheme tints
 * the placeholder, the play icon and the control background, and componentDidRender loads the
 * thumbnail. An attribute update rebuilds props, rewires the tap and reloads the image. The
 * optional start and finish hooks bracket each thumbnail load.
 */
package com.torradex.actioncards.renderer.components

import databinding.ActionItem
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

@Keep
class BannerVideo : Component {
    private var _binding: ActionItem? = null
    var props: MediaAttributes = MediaAttributes(attributes);
    /**
     * No-ops unless the three-argument constructor supplies hooks.
     */
    private var onStartRender: () -> Unit = {}
    private var onFinishRender: () -> Unit = {}

    /**
     * Throws a NullPointerException if used before onCreate.
     */
    private val binding get() = _binding!!

    constructor(attributes: ComponentAttributes) : super(attributes)
    constructor(
        attributes: ComponentAttributes,
        onStartRenderMethod: () -> Unit,
        onFinishRenderMethod: () -> Unit
    ) : super(attributes) {
        onStartRender = onStartRenderMethod
        onFinishRender = onFinishRenderMethod
    }

    private fun assignClickHandler() {
        // The listener is replaced on each call, and props is read at tap time. The intent is
        // built from the root view's context but started from the component's context.
        binding.border.setOnClickListener {
            val intent = VideoPlayerActivity.createIntent(binding.root.context, props)
            context.startActivity(intent)
        }
    }

    private fun renderThumbnail() {
        // With a source, the play control is shown only when the load succeeds, because onError
        // leaves its visibility untouched. Without a source it is shown at once and neither hook
        // runs.
        if (props.thumbnailSrc.isNotBlank()) {
            onStartRender()

            picasso.load(props.thumbnailSrc)
                .noFade()
                .fit()
                .centerCrop()
                .into(binding.thumbnail, object : Callback {
                    override fun onSuccess() {
                        binding.controls.visibility = View.VISIBLE // Makes play button visible
                        binding.playIcon.visibility = View.VISIBLE
                        onFinishRender()
                    }

                    override fun onError(e: Exception) {
                        onFinishRender()
                    }

                })
        } else {
            binding.controls.visibility = View.VISIBLE // Makes play button visible
            binding.playIcon.visibility = View.VISIBLE
        }
        // Falls back to Strings.videoDescription when the alt text is missing or empty.
        val thumbnailSrc = props.altText?.thumbnailSrc ?: ""
        binding.thumbnail.contentDescription =
            if (thumbnailSrc.isNotEmpty()) thumbnailSrc
            else context.getString(Strings.videoDescription)
    }

    override fun applyTheme(theme: ThemeManager) {
        super.applyTheme(theme)
        binding.placeholder.setImageDrawable(
            ContextCompat.getDrawable(
                context,
                Integers.videoPlaceholder
            )
        )
        // The placeholder is tinted with the banner icon colour and the play icon with the media
        // control colour.
        binding.placeholder.setColorFilter(
            theme.getIconColor(IconColor.mediaBanner),
            PorterDuff.Mode.SRC_IN
        )
        binding.playIcon.setColorFilter(
            theme.getIconColor(IconColor.mediaControl),
            PorterDuff.Mode.SRC_IN
        )
        // getDrawable can return null. In that case the controls keep their current background and
        // no tint is applied.
        val bg = ContextCompat.getDrawable(
            context,
            Integers.playBackground
        )
        if (bg != null) {
            bg.colorFilter = BlendModeColorFilterCompat.createBlendModeColorFilterCompat(
                theme.getBackgroundColor(BackgroundColor.mediaControl),
                BlendModeCompat.SRC_IN
            )
            binding.controls.background = bg
        }
    }

    override fun onAttributesUpdate(newAttributes: ComponentAttributes) {
        props = MediaAttributes(newAttributes)
        // The tap handler is rewired before the thumbnail reloads with the new props.
        assignClickHandler()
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
        // Only wires the tap. The control's visibility is decided later, in renderThumbnail.
        assignClickHandler()
        return getContainerView()
    }

    override fun getContainerView(): View = binding.root
}
