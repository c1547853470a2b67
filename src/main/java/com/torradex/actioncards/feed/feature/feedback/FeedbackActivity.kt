/*
 * Shows a feedback form for one card. The user picks one of three reasons and, for "Other", types
 * a free-text message; Done then returns the choice to the caller as an activity result, while
 * Close finishes with no result. The launch intent carries a CardFeedContext that the view model
 * is built from. In onCreate the activity restores the saved form state and selected reason,
 * applies the theme, and creates a ComponentLayoutRenderer that renders a single text-input node
 * into the container. The same FormStateManager instance is given to the renderer and written out
 * in onSaveInstanceState, together with the selected reason.
 */
package com.torradex.actioncards.feed.feature.feedback

import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.content.res.Configuration
import android.graphics.PorterDuff
import android.os.Bundle
import android.os.Parcelable
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatEditText
import app.api.AnalyticsApi
import com.torradex.actioncards.feed.data.model.CardFeedContext
import com.torradex.actioncards.feed.data.model.LayoutNode
import com.torradex.actioncards.feed.state.FormStateManager
import com.torradex.actioncards.renderer.ComponentLayoutRenderer
import com.torradex.actioncards.renderer.theme.BackgroundColor
import com.torradex.actioncards.renderer.theme.IconColor
import com.torradex.actioncards.renderer.theme.ShadowColor
import com.torradex.actioncards.renderer.theme.ShapeBlur
import com.torradex.actioncards.renderer.theme.Text
import com.torradex.actioncards.renderer.theme.TextColor
import com.google.android.material.radiobutton.MaterialRadioButton
import com.squareup.picasso.Picasso
import databinding.ActivityFeedbackBinding
import koin.KoinAware
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import nz.co.sytevio.mobile.R
import app.fonts.SdkGlobal
import app.ui.extensions.setInvisibleOrGone as hide
import app.ui.extensions.setVisible as show
import viewmodel.FeedbackViewModel

class FeedbackActivity : AppCompatActivity(), KoinAware {
	companion object Launcher {
		/**
		 * Stores the context under the key "cardFeedContext", which the view model factory below
		 * reads back, so the two keys must match.
		 */
		fun createIntent(
			context: Context,
			cardFeedContext: CardFeedContext
		): Intent {
			val extras = Bundle()
			val intent = Intent(context, FeedbackActivity::class.java)
			extras.putParcelable("cardFeedContext", cardFeedContext)
			intent.putExtras(extras)
			return intent
		}
	}

	/**
	 * Created on first access; the cast throws if the activity was started without a
	 * CardFeedContext extra, so launch it through createIntent.
	 */
	private val viewModelLazy: Lazy<FeedbackViewModel> = viewModel {
		parametersOf(intent.getParcelableExtra<Parcelable>("cardFeedContext") as CardFeedContext)
	}

	val viewModel: FeedbackViewModel
		get() = viewModelLazy.value

	private lateinit var binding: ActivityFeedbackBinding
	/**
	 * Stays null until a reason is picked or restored; while it is null, onDoneClicked returns
	 * without setting a result.
	 */
	private var feedbackType: FeedbackType? = null
	/**
	 * Replaced in onCreate by the saved instance, if there is one, before applyTheme hands it to
	 * the renderer; otherwise the renderer would hold an empty form.
	 */
	private var formStateManager = FormStateManager()
	/**
	 * Assigned in applyTheme, so any use before applyTheme runs throws.
	 */
	private lateinit var componentLayoutRenderer: ComponentLayoutRenderer

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)

		savedInstanceState?.getParcelable<FormStateManager>("formStateManager")?.let { savedForm ->
			formStateManager = savedForm
		}

		feedbackType =
			savedInstanceState?.getSerializable("selectedFeedbackOption") as? FeedbackType

		binding = ActivityFeedbackBinding.inflate(layoutInflater)

		setContentView(binding.root)

		val nodes = mutableListOf<LayoutNode>()
		nodes.add(buildFeedbackInputNode())
		// applyTheme must run before renderNodes because it creates componentLayoutRenderer.
		applyTheme()
		bindClickListeners()

		// A missing card id falls back to an empty string, the same fallback onDoneClicked uses,
		// so the response is read under the same id.
		componentLayoutRenderer.renderNodes(
			binding.aacFeedbackComponentContainer,
			nodes,
			viewModel.cardFeedContext().cardId ?: ""
		)

		// Deferred to a later pass of the message loop, after rendering, so that a restored
		// selection can find the rendered edit text by id.
		binding.aacFeedbackComponentContainer.post {
			updateVisibilityForType()
		}

		// Each radio row gets the theme tints and the shared click handler onOptionSelected.
		val allRows = listOf(
			binding.aacFeedbackNotRelevant,
			binding.aacFeedbackTooOften,
			binding.aacFeedbackOther
		)
		for (row in allRows) {
			styleRadioButton(row)
		}
	}

	override fun onSaveInstanceState(outState: Bundle) {
		super.onSaveInstanceState(outState)
		outState.putParcelable("formStateManager", formStateManager)
		// Written only when a reason is chosen; on restore, the safe cast turns a missing key into
		// null.
		feedbackType?.let { outState.putSerializable("selectedFeedbackOption", it) }
	}

	// region Click handling

	private fun bindClickListeners() {
		binding.aacFeedbackCloseButton.setOnClickListener(::onCloseClicked)
		binding.aacFeedbackDoneButton.setOnClickListener(::onDoneClicked)
	}

	private fun onCloseClicked(view : View) {
		finish()
	}

	private fun onDoneClicked(view : View) {
		// The renderer gathers the form values keyed by node name; the message is read under
		// "feedbackMessage", the name set in buildFeedbackInputNode.
		val response = componentLayoutRenderer.getCardResponse(viewModel.cardFeedContext().cardId ?: "")
		val type = feedbackType ?: return
		val resultIntent = Intent().apply {
			putExtra("cardId", viewModel.cardFeedContext().cardId)
			putExtra("feedbackType", type)
			// A missing message is sent as an empty string.
			putExtra("feedbackMessage", response.responseValues["feedbackMessage"] as String? ?: "")
			putExtra("actionSource", viewModel.actionSource())
		}
		setResult(RESULT_OK, resultIntent)
		finish()
	}

	// endregion

	// region Visibility

	private fun updateVisibilityForType() {
		// A null reason leaves the views unchanged. "Other" shows the input and ties Done to its
		// text. The remaining reasons clear the text, so an earlier message is not returned, hide
		// the input and show Done.
		when (val context = feedbackType) {
			null -> return
			FeedbackType.Other -> {
				binding.aacFeedbackComponentContainer.show()
				setupFeedbackMessageInput()
			}

			else -> {
				binding.aacFeedbackComponentContainer.findViewById<AppCompatEditText>(R.id.aac_text_input_edit_text)
					.setText("", TextView.BufferType.EDITABLE)
				binding.aacFeedbackComponentContainer.hide()
				binding.aacFeedbackDoneButton.show()
			}
		}
	}

	// endregion

	// region Text input

	private fun setupFeedbackMessageInput() {
		// Done is hidden first and shown again only if the input already holds text, for example
		// text restored after recreation.
		binding.aacFeedbackDoneButton.hide()

		val input = binding.aacFeedbackComponentContainer.findViewById<AppCompatEditText>(R.id.aac_text_input_edit_text)
		if (input?.text.toString().isEmpty()) {
			binding.aacFeedbackDoneButton.hide()
		} else {
			binding.aacFeedbackDoneButton.show()
		}

		// Each selection of "Other" adds another watcher, and every watcher applies the same rule.
		input?.addTextChangedListener(object : TextWatcher {
			override fun beforeTextChanged(
				s: CharSequence, start: Int, count: Int, after: Int
			) {
			}

			override fun onTextChanged(
				s: CharSequence, start: Int, before: Int, count: Int
			) {
				// Empty text hides Done, so an "Other" result always carries a message.
				if (s.isEmpty()) {
					binding.aacFeedbackDoneButton.hide()
				} else {
					binding.aacFeedbackDoneButton.show()
				}
			}

			override fun afterTextChanged(editable: Editable) {}
		})
	}

	// endregion

	// region Theme

	private fun applyTheme() {
		val analyticsApi: AnalyticsApi by inject()
		val picasso: Picasso by inject()
		val sdkGlobal: SdkGlobal by inject()
		// The dark theme is chosen when uiMode masked with UI_MODE_NIGHT_MASK equals
		// UI_MODE_NIGHT_YES.
		val themeManager = viewModel.themeManager(resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK ==
			Configuration.UI_MODE_NIGHT_YES)
		// Created here rather than at declaration because it needs the theme manager and the
		// restored formStateManager.
		componentLayoutRenderer = ComponentLayoutRenderer(
			this,
			true,
			themeManager,
			formStateManager,
			analyticsApi,
			picasso,
			sdkGlobal.state
		)

		binding.aacFeedbackToolbar.setBackgroundColor(themeManager.getBackgroundColor(BackgroundColor.navigation))
		themeManager.applyTextStyling(
			binding.aacFeedbackDoneButton, Text.navigationAction, TextColor.navigationAction
		)
		themeManager.applyTextStyling(
			binding.aacFeedbackTitleText, Text.navigationTitle, TextColor.navigationTitle
		)
		val colorIcon = themeManager.getTextColor(TextColor.navigationAction)
		binding.aacFeedbackCloseButton.setColorFilter(colorIcon, PorterDuff.Mode.SRC_IN)
		val title = viewModel.configuration().feedbackTitle ?: getString(R.string.feedbackTitleDefault)
		binding.aacFeedbackTitleText.text = title

		// Clearing the translucent flag and enabling system bar backgrounds lets the
		// statusBarColor below take effect.
		window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
		window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
		val color = viewModel.configuration().statusBarBackgroundColor
		window.statusBarColor = color
		binding.root.setBackgroundColor(themeManager.getBackgroundColor(BackgroundColor.Default))

		val shadowColor = themeManager.getShadowColor(ShadowColor.navigation)
		binding.aacFeedbackShadow.setColorFilter(shadowColor, PorterDuff.Mode.SRC_IN)
		// The blur radius is used directly as the shadow view's height in pixels.
		binding.aacFeedbackShadow.layoutParams.height = themeManager.getBlurRadius(ShapeBlur.navigationShadow)
	}

	private fun styleRadioButton(button: MaterialRadioButton) {
		val themeManager = viewModel.themeManager(
			resources.configuration.uiMode and
					Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES
		)

		// The negative attribute matches the unchecked state and the second row matches the
		// checked state; each row pairs by index with the colors below.
		val states = arrayOf(
            intArrayOf(-android.R.attr.state_checked),
            intArrayOf(android.R.attr.state_checked)
        )
		val colors = intArrayOf(
            themeManager.getIconColor(IconColor.selectionIndicator),
            themeManager.getIconColor(IconColor.selectionIndicatorActive)
        )
		button.buttonTintList = ColorStateList(states, colors)
		button.setHighlightColor(
			themeManager.getIconColor(IconColor.selectionIndicatorActive)
		)

		themeManager.applyTextStyling(button, Text.primary, TextColor.primary)
		button.setOnClickListener(::onOptionSelected)
	}

	private fun onOptionSelected(view: View) {
		// An unknown id gives null: the reason is cleared, but updateVisibilityForType then
		// returns without changing any view.
		val option = when (view.id) {
			R.id.aac_feedback_not_relevant -> FeedbackType.NotRelevant
			R.id.aac_feedback_too_often -> FeedbackType.TooOften
			R.id.aac_feedback_other -> FeedbackType.Other
			else -> null
		}
		feedbackType = option
		updateVisibilityForType()
	}

	// endregion

	// region Layout node building

	/**
	 * Builds the text input node used for the free-text feedback message.
	 */
	private fun buildFeedbackInputNode(): LayoutNode {
		// These properties are read by the renderer; line counts are given as Double, while
		// maxLength is an Int.
		val properties = HashMap<String, Any>()
		properties["placeholder"] = getString(R.string.aac_feedback_other_placeholder)
		properties["format"] = "inline"
		properties["numberOfLines"] = 1.0
		properties["maxNumberOfLines"] = 5.0
		// This name is the key under which the typed text comes back in the card response read by
		// onDoneClicked.
		properties["name"] = "feedbackMessage"
		properties["maxLength"] = 280

		// A "textInput" node with no children.
		return LayoutNode(
			"textInput",
			ArrayList(),
			properties,
			HashMap()
		)
	}

	// endregion
}
