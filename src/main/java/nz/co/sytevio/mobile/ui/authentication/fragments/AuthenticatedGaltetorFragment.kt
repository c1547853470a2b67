/*
 * Shows a challenge that asks for two characters of an answer and passes what the user types to
 * the injected presenter. In onCreate the presenter is attached, and flags are read from the
 * navigation arguments. The presenter then drives the view through callbacks such as
 * showChallenge, setProgressVisible, setSubmitEnabled and the three outcome methods. Each outcome
 * stores an analytics event with true through setPreviousSavedStateValue and then navigates up.
 * onResume starts the presenter and hides the activity's bottom navigation, and onPause stops the
 * presenter and shows the navigation again.
 */
package nz.co.sytevio.mobile.ui.authentication.fragments

import android.os.Bundle
import android.text.Editable
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.navigation.ui.setupWithNavController
import app.auth.ui.AuthenticatedGaltetorFragmentArgs
import app.auth.verification.GaltetorPresenter
import app.analytics3.AnalyticsEvent2 as AnalyticsEvent
import app.base2.TrackedBaseFragment
import app.support.AppUtils
import app.support.SubmitOnEditorAction
import app.support.TextValueHolder
import app.text.TextWatcherAdapter
import app.ui.extensions.setPreviousSavedStateValue
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.textfield.TextInputEditText
import javax.inject.Inject
import nz.co.sytevio.mobile.R
import nz.co.sytevio.mobile.infrastructure.data.model.authentication.GaltetorChallenge
import nz.co.sytevio.mobile.ui.dialogs.EmbeddedAlertDialogFragment
import nz.co.sytevio.mobile.ui.widgets.KBToolbar

class AuthenticatedGaltetorFragment : TrackedBaseFragment(), GaltetorPresenter.GaltetorView {

    @Inject
    lateinit var mPresenter: GaltetorPresenter
    @Inject
    lateinit var galtetorHelper: TextValueHolder

    override fun getScreenName() = "Galtetor"

    val navArgs by navArgs<AuthenticatedGaltetorFragmentArgs>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_authenticated_galtetor, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Looked up here because onResume and onPause use it and it is lateinit; onActivityCreated
        // runs before onResume, so it is set by the time either uses it.
        bottomNavigationView = requireActivity().findViewById(R.id.bottom_nav)
    }

    /**
     * Writes restored answers back into the fields. Fields not yet built by populateAnswerFields
     * are skipped through the safe calls.
     */
    override fun setAnswers(answer1: String?, answer2: String?) {
        firstAnswerContainer?.findViewById<TextInputEditText>(R.id.galtetorAnswerInput)?.setText(answer1)
        secondAnswerContainer?.findViewById<TextInputEditText>(R.id.galtetorAnswerInput)?.setText(answer2)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The presenter saves its own state; onViewStateRestored hands the bundle back, and that
        // bundle is null on a fresh start.
        mPresenter.saveState(outState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Nullable lookup, so a layout without this toolbar still works. The navigation icon is
        // set after setupWithNavController so that this call comes last.
        val toolbar = view.findViewById<KBToolbar?>(R.id.toolbar)
        if (toolbar != null) {
            (activity as AppCompatActivity?)?.setSupportActionBar(toolbar)
            toolbar.setupWithNavController(findNavController())
            toolbar.setNavigationIcon(R.drawable.ic_arrow_back)
        }

        // highlightLabels is set in onCreate, which runs before onViewCreated, so the flag is
        // already final here.
        if (highlightLabels) {
            val labelColor = AppUtils.getColor(requireContext(), R.color.label_color)
            requireView().findViewById<TextView>(R.id.galtetor_label).setTextColor(labelColor)
            requireView().findViewById<TextView>(R.id.galtetor_header).setTextColor(labelColor)
        }

        requireView().findViewById<Button>(R.id.galtetor_submit_button).setOnClickListener {
            submitAnswers()
        }
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        mPresenter.restoreState(savedInstanceState)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection must come first because mPresenter is lateinit and attachView uses it.
        screenInjector.injectAuthenticatedGaltetor(this)
        mPresenter.attachView(this)
        if (navArgs.isAuthenticated) {
            highlightLabels = true
        }
        if (navArgs.isSticky) {
            // The presenter is told to verify only for sticky navigation; otherwise its default is
            // left alone.
            mPresenter.setShouldVerify(true)
        }
    }

    /**
     * By the argument order used in showChallenge, the first view is shown and the second hidden.
     * true disables input and swaps the submit button for its spinner. false replaces the whole
     * content with the content spinner and does not re-enable anything; showChallenge is what
     * brings the content and button back.
     */
    override fun setProgressVisible(visible: Boolean) {
        if (visible) {
            setAnswersEnabled(false)
            AppUtils.showAndHide(requireView().findViewById(R.id.galtetor_submit_progress), requireView().findViewById(R.id.galtetor_submit_button))
        } else {
            AppUtils.showAndHide(requireView().findViewById(R.id.galtetor_content_progress), requireView().findViewById(R.id.galtetor_content))
        }
    }

    override fun onResume() {
        super.onResume()
        mPresenter.start()
        setTitle(R.string.kb_keep_safe_title)
        hideBottomNavigation()
    }

    override fun onPause() {
        super.onPause()
        mPresenter.stop()
        showBottomNavigation()
    }

    /**
     * Records that the account was blocked and returns to the previous screen.
     */
    override fun showAccountLocked() {
        setPreviousSavedStateValue(AnalyticsEvent.GalteTorEvent.GalteTorAccountBlockedEvent, true)
        findNavController().navigateUp()
    }

    /**
     * Handled like the other outcomes, but with the failed-answer event.
     */
    override fun showUnexpectedError() {
        setPreviousSavedStateValue(AnalyticsEvent.GalteTorEvent.GalteTorAnswerFailedEvent, true)
        findNavController().navigateUp()
    }

    /**
     * User has successfully answered the Galtetor and is returned to the originating screen.
     */
    override fun showSuccess() {
        setPreviousSavedStateValue(AnalyticsEvent.GalteTorEvent.GalteTorAnswerValidatedEvent, true)
        findNavController().navigateUp()
    }

    /**
     * Dialog button and dismiss callbacks are sent back to the presenter with the same tag, so the
     * presenter can tell which alert answered.
     */
    override fun showDialog(tag: String, title: Int, message: Int, vararg button: EmbeddedAlertDialogFragment.AlertButton) {
        showAlert(tag, title, message, *button)
    }

    override fun onButtonClicked(tag: String, which: Int) {
        mPresenter.onAlertButtonClicked(tag, which)
    }

    override fun onDismissed(tag: String) {
        mPresenter.onAlertDismissed(tag)
    }


    /**
     * Returns an empty string until showChallenge has built the fields, so the presenter can read
     * it at any time.
     */
    override val answer1: String get() = if (firstAnswerContainer != null) firstAnswerContainer!!.findViewById<TextInputEditText>(R.id.galtetorAnswerInput).text.toString() else ""

    override val answer2: String get() = if (secondAnswerContainer != null) secondAnswerContainer!!.findViewById<TextInputEditText>(R.id.galtetorAnswerInput).text.toString() else ""

    /**
     * Touches only the button; setAnswersEnabled also covers both answer containers.
     */
    override fun setSubmitEnabled(enabled: Boolean) {
        requireView().findViewById<Button>(R.id.galtetor_submit_button).isEnabled = enabled
    }

    fun setAnswersEnabled(enabled: Boolean) {
        firstAnswerContainer?.isEnabled = enabled
        secondAnswerContainer?.isEnabled = enabled
        requireView().findViewById<Button>(R.id.galtetor_submit_button).isEnabled = enabled
    }

    /**
     * Shows the Galtetor security question and answer fields.
     */
    override fun showChallenge(header: String, galtetorChallenge: GaltetorChallenge) {
        requireView().findViewById<TextView>(R.id.galtetor_question).text = galtetorChallenge.question
        requireView().findViewById<TextView>(R.id.galtetor_header).text = header

        // Building the fields before the content is shown means the user never sees an old or
        // empty answer row.
        populateAnswerFields(galtetorChallenge)

        AppUtils.showAndHide(requireView().findViewById(R.id.galtetor_content), requireView().findViewById(R.id.galtetor_content_progress))

        // Show button
        AppUtils.showAndHide(requireView().findViewById(R.id.galtetor_submit_button), requireView().findViewById(R.id.galtetor_submit_progress))

        // Focus the first answer field
        firstAnswerContainer?.requestFocusFromTouch()
        // The keyboard is toggled after focus is requested, so it opens for the first answer
        // field.
        AppUtils.toggleKeyboard(activity)
    }

    /**
     * Generates the answer fields and placeholders based on the challenge's shape.
     */
    private fun populateAnswerFields(challenge: GaltetorChallenge) {
        val inflater = LayoutInflater.from(activity)

        // Cleared first so that a second showChallenge call replaces the row instead of adding to
        // it.
        requireView().findViewById<LinearLayout>(R.id.galtetor_answer_container).removeAllViews()

        firstAnswerContainer = createAnswerField(inflater, requireView().findViewById(R.id.galtetor_answer_container), EditorInfo.IME_ACTION_NEXT, getString(R.string.galtetor_first_character_desc))
        secondAnswerContainer = createAnswerField(inflater, requireView().findViewById(R.id.galtetor_answer_container), EditorInfo.IME_ACTION_GO, getString(R.string.galtetor_second_character_desc))
        // The GO action on the second field goes through submitAnswers, the same path as the
        // submit button.
        secondAnswerContainer?.run {
            findViewById<TextInputEditText>(R.id.galtetorAnswerInput)?.setOnEditorActionListener(object : SubmitOnEditorAction(this@AuthenticatedGaltetorFragment) {
                override fun onSubmit() {
                    submitAnswers()
                }
            })
        }

        // Positions are counted from 1 within each word. For example, shape "ab cd" with
        // firstIndex 1 and secondIndex 3 gives placeholder 1, the first field at 2, a space, the
        // second field at 1, then placeholder 2. The index checks come before the space check, so
        // an answer index on a space still gets the field. With a null shape, nothing is added and
        // both fields stay detached.
        var index = 1
        challenge.shape?.forEachIndexed { i, c ->
            val view = when {
                challenge.firstIndex == i -> setAnswerPosition(firstAnswerContainer, index)
                challenge.secondIndex == i -> setAnswerPosition(secondAnswerContainer, index)
                c == ' ' -> {
                    // Numbering restarts at 1 with the next word.
                    index = 0
                    createSpaceView(inflater, requireView().findViewById(R.id.galtetor_answer_container))
                }
                else -> createPlaceholderView(inflater, requireView().findViewById(R.id.galtetor_answer_container), index)
            }
            // After a space, index becomes 0 here and then 1 at this step, which starts the next
            // word.
            index++

            // Add the view to the container
            requireView().findViewById<LinearLayout>(R.id.galtetor_answer_container).addView(view)
        }
    }

    /**
     * Updates the passed in answer container with the appropriate character position.
     */
    private fun setAnswerPosition(answerEditContainer: ConstraintLayout?, characterPosition: Int): ConstraintLayout? {
        // Sets both the visible number and a spoken label for accessibility; a null container is
        // returned unchanged.
        answerEditContainer?.findViewById<TextView>(R.id.galtetorAnswerPosition)?.apply {
            text = "$characterPosition"
            contentDescription = "${getString(R.string.kb_galtetor_character_position_cc)} $characterPosition"
        }
        return answerEditContainer
    }

    private fun clearTextOnFocus(text: TextInputEditText, view: View, hasFocus: Boolean) {
        // Focusing a field wipes its text, so moving back to an answer means typing it again.
        if (hasFocus) {
            text.setText("")
        }
    }

    private fun createPlaceholderView(inflater: LayoutInflater, parent: ViewGroup?, position: Int): View {
        // Each placeholder shows only its position number and takes no input.
        val placeHolder = inflater.inflate(R.layout.view_galtetor_answer_placeholder, parent, false) as ConstraintLayout
        placeHolder.findViewById<TextView>(R.id.galtetorPlaceholderPosition).text = position.toString()
        return placeHolder
    }

    private fun createAnswerField(inflater: LayoutInflater, parent: ViewGroup?, imeOption: Int, contentDescription: String): ConstraintLayout {
        val editTextField = inflater.inflate(R.layout.edittext_galtetor_answer, parent, false) as ConstraintLayout
        val editText = editTextField.findViewById<TextInputEditText>(R.id.galtetorAnswerInput)
        editText.onFocusChangeListener = View.OnFocusChangeListener { view, hasFocus -> clearTextOnFocus(editText, view, hasFocus) }

        // Every change asks the presenter to recheck whether submit is allowed. A character typed
        // in the first field moves focus to the second, and the focus listener then clears that
        // second field.
        editText.addTextChangedListener(object: TextWatcherAdapter() {
            override fun afterTextChanged(s: Editable) {
                mPresenter.refreshSubmitState()
                if (s.isNotEmpty()) {
                    if (editText == firstAnswerContainer?.findViewById<TextInputEditText>(R.id.galtetorAnswerInput)) {
                        secondAnswerContainer?.findViewById<TextInputEditText>(R.id.galtetorAnswerInput)?.requestFocus()
                    }
                }
            }
        })
        editText.contentDescription = contentDescription
        // NO_EXTRACT_UI keeps the full-screen landscape editor from covering the challenge row.
        editText.imeOptions = imeOption or EditorInfo.IME_FLAG_NO_EXTRACT_UI
        // The two variation values OR to 0x90, the visible-password variation, so typed characters
        // are not masked; NO_SUGGESTIONS keeps them out of suggestions.
        editText.inputType = InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS or
                InputType.TYPE_TEXT_VARIATION_PASSWORD or
                InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD

        return editTextField
    }

    private fun createSpaceView(inflater: LayoutInflater, parent: ViewGroup?): View {
        return inflater.inflate(R.layout.view_galtetor_answer_space, parent, false)
    }

    /**
     * Replaced on each populateAnswerFields call and null before the first one; every reader uses
     * safe calls or checks for null.
     */
    private var firstAnswerContainer: ConstraintLayout? = null
    private var secondAnswerContainer: ConstraintLayout? = null
    /**
     * Read once in onViewCreated to recolour the label and header.
     */
    private var highlightLabels = false
    private lateinit var bottomNavigationView: BottomNavigationView
    private fun hideBottomNavigation() {
        bottomNavigationView.visibility = View.GONE
    }

    private fun showBottomNavigation() {
        bottomNavigationView.visibility = View.VISIBLE
    }

    private fun submitAnswers() {
        // The keyboard is hidden before the presenter reads answer1 and answer2 and submits them.
        AppUtils.hideKeyboardForActivity(activity)
        mPresenter.submitAnswers()
    }
}
