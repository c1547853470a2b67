/*
 * Shows one subview of a card full screen. The intent from createIntent carries the feed context
 * and runtime variables, the view model loads the card, and renderCard draws the subview picked by
 * the context's layoutId through a ComponentLayoutRenderer. Clicks from rendered components are
 * routed by type to form submission, media viewing or opening another subview. Responses come back
 * through the view model's events: success runs the button's action payload or opens its url and
 * then finishes, while a conflict or error shows a message and leaves the activity open. Form
 * state survives recreation through the saved instance state.
 */
package com.torradex.actioncards.feed.feature.subview

import actions.ActionPayload
import app.api.AnalyticsApi
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import android.view.WindowManager
import android.webkit.URLUtil
import androidx.appcompat.app.AppCompatActivity
import com.torradex.actioncards.feed.data.model.Card
import com.torradex.actioncards.feed.data.model.CardFeedContext
import com.torradex.actioncards.feed.data.model.CardSubview
import com.torradex.actioncards.feed.data.model.RuntimeVariable
import com.torradex.actioncards.feed.feature.media.MediaActivity
import com.torradex.actioncards.feed.state.FormStateManager
import com.torradex.actioncards.renderer.ComponentLayoutRenderer
import com.torradex.actioncards.renderer.components.ComponentType
import com.torradex.actioncards.renderer.components.SubviewButton
import com.torradex.actioncards.renderer.components.attributes.ButtonComponentAttributes
import com.torradex.actioncards.renderer.components.attributes.MediaAttributes
import com.torradex.actioncards.renderer.theme.ThemeManager
import com.torradex.actioncards.renderer.theme.ThemeName
import com.squareup.picasso.Picasso
import databinding.CardSubviewBinding
import events.ComponentEvent
import app.fonts.SdkGlobal
import koin.KoinAware
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import events.ViewEvent as CardViewEvent
import events.ResponseStatus as ResponseResult
import presentation.SubviewViewHelper
import cards.components.RenderedCard
import resources.Strings
import logging.Logger
import util.TextResolver

internal class CardSubviewActivity : AppCompatActivity(), KoinAware {

    companion object {

        /**
         * Creates a new intent.
         */
        fun createIntent(
            context: Context,
            cardFeedContext: CardFeedContext,
            runtimeVariables: List<RuntimeVariable>,
        ): Intent {
            val bundle = Bundle()
            val intent = Intent(context, CardSubviewActivity::class.java)
            val runtimeVarBundle = Bundle()
            // Each variable becomes a name-to-value entry in a nested bundle, so a repeated name
            // keeps only its last value: ("city","Oslo") then ("city","Rome") stores city=Rome.
            // readRuntimeVariables rebuilds the list from this bundle.
            runtimeVariables.forEach { runtimeVarBundle.putString(it.name, it.value) }
            bundle.putParcelable("cardFeedContext", cardFeedContext)
            bundle.putBundle("runtimeVariables", runtimeVarBundle)
            intent.putExtras(bundle)
            return intent
        }
    }

    private var _binding: CardSubviewBinding? = null
    /**
     * Reading this before onCreate inflates the layout throws, because _binding is still null.
     */
    private val binding get() = _binding!!
    private lateinit var renderer: ComponentLayoutRenderer

    private val viewModel: CardSubviewViewModel by viewModel {
        // The intent must carry a CardFeedContext under "cardFeedContext", as createIntent puts
        // it; otherwise the cast throws when the view model is first used.
        val cardFeedContext = intent.getParcelableExtra<Parcelable>("cardFeedContext") as CardFeedContext

        parametersOf(cardFeedContext)
    }

    /**
     * onCreate swaps this for the saved copy before the renderer is built, so the renderer
     * receives the restored form input.
     */
    private var formStateManager: FormStateManager = FormStateManager()

    val styleManager by inject<AnalyticsApi>()

    val picasso by inject<Picasso>()

    val rendererFactory by inject<SdkGlobal>()

    /**
     * With a SupervisorJob, a failure in one launched block does not cancel the other blocks in
     * this scope.
     */
    private val coroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Present only on recreation; the saved form state comes from onSaveInstanceState.
        savedInstanceState?.let {
            val savedFormStateManager = it.getParcelable<FormStateManager>("formStateManager")

            if (savedFormStateManager != null) {
                formStateManager = savedFormStateManager
            }
        }

        _binding = CardSubviewBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // The window pans so that a focused input stays visible above the keyboard, instead of
        // resizing the layout.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)

        val container = viewModel.getAacStreamContainer()

        // Set status bar background color.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.statusBarColor = container.statusBarBackgroundColor

        SubviewViewHelper.setUp(binding)

        // True only when the system night-mode bits equal UI_MODE_NIGHT_YES.
        val isDarkTheme = (resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES
        val theme = viewModel.applyTheme(isDarkTheme)
        theme.setThemeName(ThemeName.workflow)

        // Built after the form state is restored and the theme is named, because both are handed
        // to the renderer here.
        renderer = ComponentLayoutRenderer(
            context = this,
            isWorkflow = true,
            themeManager = theme,
            stateManager = formStateManager,
            api = styleManager,
            picasso = picasso,
            embeddedFonts = rendererFactory.state
        )

        viewModel.card.observe(this) {
            renderCard(theme, it)
            // Reported once the card has loaded, so the event carries the subview's title. A
            // non-null saved state means the activity is being recreated, for example after
            // rotation. The click is reported only on the first creation, so it is not counted twice.
            if (savedInstanceState == null) {
                viewModel.reportClick()
            }
        }

        // A null card id makes the result Cancelled.
        binding.closeButton.setOnClickListener { finishWithResult(null) }

        observeEvents()
    }

    override fun finish() {
        super.finish()
        // Every exit through finish reports an impression, including the close button, a
        // successful response and a link button.
        viewModel.reportImpression()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putParcelable("formStateManager", formStateManager)
    }

    private fun readRuntimeVariables(): List<RuntimeVariable> {
        val bundle = intent.extras?.getBundle("runtimeVariables")
        // Each key with a non-null string value becomes a variable whose value list holds just
        // that string. With no bundle, the list is empty.
        return mutableListOf<RuntimeVariable>().apply {
            bundle?.keySet()?.forEach { key ->
                bundle.getString(key)?.let { str ->
                    add(RuntimeVariable(key, listOf(str), str))
                }
            }
        }
    }

    private fun observeEvents() {
        viewModel.events.observe(this) {
            when (it) {
                is CardViewEvent.Result -> handleResponse(it.result, it.event)
            }
        }
    }

    private fun finishWithResult(cardId: String?) {
        val i = Intent().apply {
            // Cancelled is written first and replaced by Submitted only when a card id is given.
            // Both cases return RESULT_OK, so the caller tells them apart by this extra.
            putExtra("subviewResult", CardSubviewResult.Cancelled)
            if (cardId != null) {
                putExtra("subviewResult", CardSubviewResult.Submitted)
                putExtra("cardId", cardId)
            }
        }
        setResult(Activity.RESULT_OK, i)
        finish()
    }

    private fun renderCard(theme: ThemeManager, card: Card) {
        // Null when the card has no subview under the context's layoutId.
        val subview = card.subviews[viewModel.getCardFeedContext().layoutId] as CardSubview?

        SubviewViewHelper.clear(binding)
        SubviewViewHelper.applyTheme(binding, theme)

        // With no matching subview, the screen stays cleared apart from the theme, and no click
        // listener is registered.
        if (subview != null) {
            val runtimeVariables = readRuntimeVariables()
            // The variables from the intent replace the card's own, so the title and rendered
            // components resolve against them.
            card.runtimeVariables = runtimeVariables.toMutableList()
            binding.titleText.text = TextResolver.resolve(subview.title, runtimeVariables)
            val renderedCard = renderer.renderCard(binding.scrollView, card, subview)

            registerClickListener(renderedCard, renderer)
        }
    }

    private fun handleResponse(it: ResponseResult, event: ComponentEvent) {
        // A conflict shows Strings.responseFailed and an error shows Strings.responseError. Only
        // success finishes the activity.
        when (it) {
            is ResponseResult.Success -> sendResponseSucceeded(event)
            is ResponseResult.Conflict -> sendResponseFailed(event, false)
            is ResponseResult.Error -> sendResponseFailed(event, true)
        }
    }

    private fun sendResponseFailed(event: ComponentEvent, error: Boolean) {
        coroutineScope.launch(Dispatchers.Main) {
            val msg = if (error) Strings.responseError else Strings.responseFailed
            val errorMsg = getString(msg)
            SubviewViewHelper.showError(binding, errorMsg)

            (event.component as SubviewButton).hideProgress()
        }
    }

    private fun onLinkButtonClicked(attributes: ButtonComponentAttributes) {
        val layoutId = attributes.layoutId

        // Does nothing when the button names no layout or the card has not loaded yet.
        if (layoutId != null && viewModel.card.value != null) {
            finish()
            openSubview(layoutId, attributes.runtimeVariables)
        }
    }

    private fun sendResponseSucceeded(event: ComponentEvent) {
        val url = event.targetAttributes.attributes["url"] as String?
        @Suppress("UNCHECKED_CAST")
        val payload = event.targetAttributes.attributes["action"] as Map<String, String>?

        coroutineScope.launch(Dispatchers.Main) {
            // The payload takes precedence over the url. With neither, nothing runs, but the
            // activity still finishes. This block is posted to the main thread, so it runs after
            // hideProgress and finishWithResult below have returned.
            if (payload != null) {
                viewModel.getAacStreamContainer().submitButtonWithPayloadActionHandler.invoke(
                    ActionPayload(
                        viewModel.getCardFeedContext().cardId!!,
                        viewModel.getAacStreamContainer().containerId,
                        payload
                    )
                )
                viewModel.submitPayload(payload)
            } else if (url != null) {
                // If starting the view intent throws, for example when no app handles the url, the
                // exception is logged and not rethrown.
                try {
                    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                    viewModel.submitText(url)
                    startActivity(intent)
                } catch (e: Exception) {
                    Logger.logException(e)
                }
            }
        }

        (event.component as SubviewButton).hideProgress()
        // If the context has no card id, the result is Cancelled even though the response
        // succeeded.
        finishWithResult(viewModel.getCardFeedContext().cardId)
    }

    private fun submitForm(card: RenderedCard, event: ComponentEvent) {
        val buttonComponentAttributes = ButtonComponentAttributes(event.targetAttributes)
        // The response is looked up by the button's card instance id, and the button's own values
        // are merged into it.
        val cardResponse = (renderer.getCardResponse(buttonComponentAttributes.cardInstanceId)).copy()
        cardResponse.responseValues.putAll(buttonComponentAttributes.values)

        // If validation fails, nothing is sent and no progress is shown.
        if (card.validateComponents()) {
            (event.component as SubviewButton).showProgress()
            viewModel.sendResponse(cardResponse, event)
        }
    }

    private fun openMedia(event: ComponentEvent) {
        val mediaAttributes = MediaAttributes(event.targetAttributes)
        // A src that is not a valid URL is ignored without any message.
        if (!URLUtil.isValidUrl(mediaAttributes.src)) {
            return
        }

        startActivity(MediaActivity.createIntent(this, viewModel.getCardFeedContext(), mediaAttributes))
    }

    private fun registerClickListener(card: RenderedCard, renderer: ComponentLayoutRenderer) {
        renderer.addEventListener("click") {
            val buttonComponentAttributes = ButtonComponentAttributes(it.targetAttributes)
            // Dispatch compares the event's type string with enum names. Click events of any other
            // type are ignored.
            if (it.componentType == ComponentType.submitButton.name) {
                submitForm(card, it)
            } else if (it.componentType == ComponentType.image.name) {
                openMedia(it)
            } else if (it.componentType == ComponentType.linkButton.name) {
                onLinkButtonClicked(buttonComponentAttributes)
            }
        }
    }

    private fun openSubview(layoutId: String, runtimeVariables: List<RuntimeVariable>) {
        val cardFeedContext = viewModel.getCardFeedContext()
        // This changes the view model's context in place, and the new intent then carries that
        // layoutId. The request code is 103.
        cardFeedContext.layoutId = layoutId

        startActivityForResult(createIntent(this, cardFeedContext, runtimeVariables), 103)
    }
}
