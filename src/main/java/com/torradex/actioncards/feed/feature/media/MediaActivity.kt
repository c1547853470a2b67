/*
 * Shows one card image full-screen under a themed toolbar with a close button. Callers build the
 * launch Intent with createIntent, which packs a CardFeedContext, the media URL and its alt text
 * as extras. The Koin viewModel reads those same extras back as its construction parameters when
 * first accessed. onCreate inflates the binding, then themes the views, wires the close button and
 * starts the image load; the load comes after theming because a successful load clears the
 * placeholder background that theming sets.
 */
package com.torradex.actioncards.feed.feature.media

import databinding.ActivityMediaBinding
import actioncards.stream.ActionCardItem
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.graphics.PorterDuff
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import com.torradex.actioncards.feed.data.model.CardFeedContext
import com.torradex.actioncards.renderer.components.attributes.MediaAttributes
import com.torradex.actioncards.renderer.theme.BackgroundColor
import com.torradex.actioncards.renderer.theme.IconColor
import com.torradex.actioncards.renderer.theme.ShadowColor
import com.torradex.actioncards.renderer.theme.ShapeBlur
import com.torradex.actioncards.renderer.theme.Text
import com.torradex.actioncards.renderer.theme.TextColor
import com.torradex.actioncards.renderer.theme.ThemeName
import com.squareup.picasso.Callback
import com.squareup.picasso.Picasso
import resources.Integers
import koin.KoinAware
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

internal class MediaActivity : AppCompatActivity(), KoinAware {

    /**
     * Built lazily on first access, so the intent extras must already be present; the context
     * extra must be a non-null CardFeedContext, as the unchecked cast accepts nothing else.
     */
    val viewModel: ActionCardItem by viewModel {
        parametersOf(
            intent.getParcelableExtra<Parcelable>(EXTRA_CARD_FEED_CONTEXT) as CardFeedContext,
            intent.getStringExtra(EXTRA_MEDIA_SRC),
            intent.getStringExtra(EXTRA_MEDIA_DESCRIPTION),
        )
    }

    private lateinit var binding: ActivityMediaBinding

    companion object {
        private const val EXTRA_CARD_FEED_CONTEXT = "cardFeedContext"
        private const val EXTRA_MEDIA_SRC = "mediaSourceUrl"
        private const val EXTRA_MEDIA_DESCRIPTION = "mediaDescription"

        fun createIntent(
            context: Context?,
            cardFeedContext: CardFeedContext,
            props: MediaAttributes
        ): Intent {
            val bundle = Bundle()
            bundle.putParcelable(EXTRA_CARD_FEED_CONTEXT, cardFeedContext)
            bundle.putString(EXTRA_MEDIA_SRC, props.src)
            // Missing alt text becomes an empty string, so the description extra is always
            // written.
            val altText = props.altText?.src ?: ""
            bundle.putString(EXTRA_MEDIA_DESCRIPTION, altText)
            val intent = Intent(context, MediaActivity::class.java)
            intent.putExtras(bundle)
            return intent
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMediaBinding.inflate(layoutInflater)
        setContentView(binding.root)
        applyTheme()
        setupListeners()
        loadImage()
    }

    private fun applyTheme() {
        // Masking uiMode keeps only the night bits; only UI_MODE_NIGHT_YES counts as dark, while
        // NIGHT_NO and NIGHT_UNDEFINED both give light styling.
        val isDarkMode =
            resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES
        // The theme name is set before any of the colour lookups below, which read from this same
        // manager.
        val themeManager = viewModel.applyTheme(isDarkMode).apply {
            setThemeName(ThemeName.workflow)
        }
        binding.toolbar.setBackgroundColor(themeManager.getBackgroundColor(BackgroundColor.navigation))
        themeManager.applyTextStyling(
            binding.aacMediaTitleText,
            Text.navigationTitle,
            TextColor.navigationTitle
        )
        binding.closeButton.setColorFilter(
            themeManager.getTextColor(TextColor.navigationAction),
            PorterDuff.Mode.SRC_IN
        )
        // The translucent flag is cleared and the system-bar-backgrounds flag added so that the
        // statusBarColor assignment below takes effect.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.statusBarColor = viewModel.aacStreamContainer.statusBarBackgroundColor
        binding.root.setBackgroundColor(themeManager.getBackgroundColor(BackgroundColor.Default))
        binding.shadow.setColorFilter(
            themeManager.getShadowColor(ShadowColor.navigation),
            PorterDuff.Mode.SRC_IN
        )
        // The shadow strip's height is taken from the theme's blur radius, so its thickness
        // follows the theme.
        binding.shadow.layoutParams.height = themeManager.getBlurRadius(ShapeBlur.navigationShadow)
        binding.icon.setImageDrawable(ContextCompat.getDrawable(this, Integers.mediaBannerIcon))
        binding.icon.setColorFilter(
            themeManager.getIconColor(IconColor.mediaBanner),
            PorterDuff.Mode.SRC_IN
        )
        // This background and the banner icon act as the placeholder until an image loads.
        binding.mediaImage.setBackgroundColor(themeManager.getBackgroundColor(BackgroundColor.media))
    }

    private fun setupListeners() {
        binding.closeButton.setOnClickListener {
            finish()
        }
    }

    private fun loadImage() {
        // An empty or whitespace-only src skips Picasso, leaving the placeholder in place.
        val isImageAvailable = !viewModel.src.isBlank()
        if (isImageAvailable) {
            // Picasso is resolved from Koin only when there is something to load.
            val picasso: Picasso by inject()
            picasso.load(viewModel.src)
                .noFade()
                .fit()
                .centerInside()
                .into(binding.mediaImage, object : Callback {
                    override fun onSuccess() {
                        // INVISIBLE hides the icon but keeps its layout space, and the transparent
                        // background lets the fitted image show over the root colour.
                        binding.icon.visibility = View.INVISIBLE
                        binding.mediaImage.setBackgroundColor(resources.getColor(android.R.color.transparent))
                    }

                    // On failure nothing changes, so the themed placeholder stays visible.
                    override fun onError(e: Exception) {}
                })
        }
        // The description is set whether or not the image loads, and may be the empty string from
        // createIntent.
        binding.mediaImage.contentDescription = viewModel.description
    }
}
