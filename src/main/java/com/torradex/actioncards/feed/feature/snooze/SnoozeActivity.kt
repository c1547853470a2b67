/*
 * Lets the user pick a date and time to snooze one card, and returns the choice to the launching
 * activity as a result. createIntent supplies the CardFeedContext extra that builds the
 * CardStreamActions view model. onCreate restores form state and then calls applyTheme, which
 * creates the layout renderer, so onStart can render the date and time picker nodes into it. The
 * done button reads the picked values back through the renderer, checks they are in the future,
 * and finishes with RESULT_OK and extras; back finishes without setting a result.
 */
package com.torradex.actioncards.feed.feature.snooze

import app.api.AnalyticsApi
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.graphics.PorterDuff
import android.os.Bundle
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import com.torradex.actioncards.feed.data.model.CardFeedContext
import com.torradex.actioncards.feed.data.model.CardResponse
import com.torradex.actioncards.feed.data.model.LayoutNode
import com.torradex.actioncards.feed.state.FormStateManager
import com.torradex.actioncards.renderer.ComponentLayoutRenderer
import com.torradex.actioncards.feed.ui.views.ValidationErrorView
import com.torradex.actioncards.renderer.theme.BackgroundColor
import com.torradex.actioncards.renderer.theme.ShadowColor
import com.torradex.actioncards.renderer.theme.ShapeBlur
import com.torradex.actioncards.renderer.theme.Text
import com.torradex.actioncards.renderer.theme.TextColor
import com.torradex.actioncards.renderer.theme.ThemeManager
import com.squareup.picasso.Picasso
import databinding.SnoozeActivityBinding
import koin.KoinAware
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import org.threeten.bp.LocalDateTime
import org.threeten.bp.LocalTime
import org.threeten.bp.format.DateTimeFormatter
import app.fonts.SdkGlobal
import app.cards.support.CardStreamActions

class SnoozeActivity : AppCompatActivity(), KoinAware {
    private lateinit var binding: SnoozeActivityBinding
    /**
     * This instance is handed to the renderer in applyTheme, so a restored state must replace it
     * before that call.
     */
    private var formStateManager = FormStateManager()
    /**
     * Built lazily on first use from the "cardFeedContext" extra; without that extra, the cast of
     * null to the non-null type throws.
     */
    private val viewModel by viewModel<CardStreamActions> {
        parametersOf(intent.getParcelableExtra<CardFeedContext>("cardFeedContext") as CardFeedContext)
    }
    private lateinit var layoutRenderer: ComponentLayoutRenderer

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        if (savedInstanceState != null) {
            val restoredFormState =
                savedInstanceState.getParcelable<FormStateManager>("formStateManager")
            if (restoredFormState != null) {
                formStateManager = restoredFormState
            }
        }

        // Only a fresh launch reports the click, so recreation after a configuration change does
        // not count it twice.
        if (savedInstanceState == null) {
            viewModel.reportClick()
        }

        binding = SnoozeActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Must run before onStart, because layoutRenderer is a lateinit that only applyTheme
        // assigns.
        applyTheme()
        // Finishing without setResult leaves the caller with RESULT_CANCELED.
        binding.backButton.setOnClickListener {
            viewModel.reportImpression()
            finish()
        }

        binding.doneButton.setOnClickListener {
            saveSnooze()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putParcelable("formStateManager", formStateManager)
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start, rendering both picker nodes under the current card id.
        layoutRenderer.renderNodes(
            binding.componentContainer,
            ArrayList(
                listOf(
                    createDatePickerNode(),
                    createTimePickerNode()
                )
            ), viewModel.cardId
        )
    }

     /**
      * The keys match the "name" properties of the picker nodes. The date value is a full ISO
      * date-time string (its default is one), so only its date is kept and joined with the picked
      * time.
      */
     private fun saveSnooze() {
         val cardResponse = getCardResponse()
         val date = cardResponse.responseValues["snoozeDate"] as String
         val time = cardResponse.responseValues["snoozeTime"] as String
         val snoozeDateTime = LocalDateTime
             .of(
                 LocalDateTime
                 .parse(date)
                 .toLocalDate(),
                 LocalTime.parse(time))

         // A past or current time shows the validation error and keeps the activity open.
         if (isInFuture(snoozeDateTime)) {
             val intent = Intent()
             intent.putExtra("snoozeDateTime", snoozeDateTime.toString())
             intent.putExtra("cardId", viewModel.cardId)
             intent.putExtra("actionSource", viewModel.source)

             setResult(Activity.RESULT_OK, intent)
             finish()
         } else {
             binding.validationView.showError()
         }
     }

     /**
      * Strictly after now: a time equal to now is rejected.
      */
     private fun isInFuture(snoozeDateTime: LocalDateTime): Boolean {
         return LocalDateTime.now().isBefore(snoozeDateTime)
     }

    private fun applyTheme() {
        val analyticsApi: AnalyticsApi by inject()
        val picasso: Picasso by inject()
        val sdkGlobal: SdkGlobal by inject()
        // The masked uiMode equal to UI_MODE_NIGHT_YES tells the view model to pick the night
        // variant of the theme.
        val theme = viewModel.applyTheme((resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES)

        layoutRenderer = ComponentLayoutRenderer(
            this,
            true,
            theme,
            formStateManager,
            analyticsApi,
            picasso,
            sdkGlobal.state
        )

        binding.validationView.applyTheme(theme)
        binding.headerView.setBackgroundColor(theme.getBackgroundColor(BackgroundColor.navigation))
        theme.applyTextStyling(
            binding.doneButton,
            Text.navigationAction,
            TextColor.navigationAction
        )
        theme.applyTextStyling(
            binding.titleText,
            Text.navigationTitle,
            TextColor.navigationTitle
        )

        binding.backButton.setColorFilter(
            theme.getTextColor(TextColor.navigationAction), PorterDuff.Mode.SRC_IN)

        // Set our title
        val navTitle = viewModel.aacStreamContainer.cardSnoozeTitle
        if (navTitle != null) {
            binding.titleText.text = navTitle
        }

        // Android applies statusBarColor only with FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS set and
        // translucent status cleared.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.statusBarColor = viewModel.aacStreamContainer.statusBarBackgroundColor
        binding.root.setBackgroundColor(theme.getBackgroundColor(BackgroundColor.Default))

        binding.shadowView.setColorFilter(
            theme.getShadowColor(ShadowColor.navigation), PorterDuff.Mode.SRC_IN
        )

        // The navigation shadow's blur radius from the theme sets the shadow strip's height.
        binding.shadowView.layoutParams.height = theme.getBlurRadius(ShapeBlur.navigationShadow)
    }

    /**
     * Default and minimum are both now, so the earliest selectable date is today; the value is an
     * ISO date-time, which saveSnooze cuts down to its date.
     */
    private fun createDatePickerNode(): LayoutNode {
        val currentDate = LocalDateTime.now()
        val properties = HashMap<String, Any>()
        properties["defaultValue"] = currentDate.format(DateTimeFormatter.ISO_DATE_TIME)
        properties["label"] = "Date"
        properties["name"] = "snoozeDate"
        properties["format"] = "inline"
        properties["minimumValue"] = currentDate.format(DateTimeFormatter.ISO_DATE_TIME)

        return LayoutNode("datePicker", arrayListOf(), properties, HashMap())
    }

    /**
     * No default or minimum is set, so an earlier time on today is caught only by isInFuture.
     */
    private fun createTimePickerNode(): LayoutNode {
        val properties = HashMap<String, Any>()
        properties["label"] = "Time"
        properties["name"] = "snoozeTime"
        properties["format"] = "inline"

        return LayoutNode("timePicker", arrayListOf(), properties, HashMap())
    }

    /**
     * Collects the current form values the renderer holds for this card.
     */
    private fun getCardResponse(): CardResponse {
        return layoutRenderer.getCardResponse(viewModel.cardId)
    }

    companion object {
        /**
         * The extra key must match the one the viewModel delegate reads.
         */
        fun createIntent(context: Context, cardFeedContext: CardFeedContext): Intent {
            val extras = Bundle()
            val intent = Intent(context, SnoozeActivity::class.java)
            extras.putParcelable("cardFeedContext", cardFeedContext)
            intent.putExtras(extras)
            return intent
        }
    }
}

/**
 * Gives the validation message the theme's error text style and colour.
 */
private fun ValidationErrorView.applyTheme(theme: ThemeManager) {
    theme.applyTextStyling(this, Text.error, TextColor.error)
}
