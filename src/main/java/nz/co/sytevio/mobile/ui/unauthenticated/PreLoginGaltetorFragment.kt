/*
 * Shows a challenge where the user types two characters into a row built from the challenge's
 * shape, driven by GaltetorPresenter. The presenter calls showChallenge, setAnswers,
 * setSubmitEnabled and setProgressVisible. The fragment reports typing through refreshSubmitState,
 * exposes answer1 and answer2, and calls submitAnswers from the button or from the second input's
 * keyboard action. The presenter is attached in onCreate, started in onResume and stopped in
 * onPause, and it keeps its state in the saved Bundle. Outcomes go to the host activity when that
 * activity implements Listener.
 */
package nz.co.sytevio.mobile.ui.unauthenticated

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.activityViewModels
import app.base2.TrackedBaseFragment
import com.google.android.material.textfield.TextInputEditText
import app.payments.contract.TransferView
import app.ui.binding.PreloginGaltetorBinding
import app.ui.unauthenticated.LoginScreenCallbacks
import nz.co.sytevio.mobile.R
import nz.co.sytevio.mobile.infrastructure.data.model.authentication.GaltetorChallenge
import nz.co.sytevio.mobile.ui.dialogs.EmbeddedAlertDialogFragment
import app.support.AppUtils
import app.support.SubmitOnEditorAction
import app.support.TextValueHolder
import app.text.TextWatcherAdapter
import unauthenticated.toolbar.UnauthenticatedViewModel
import app.auth.verification.GaltetorPresenter
import nz.co.sytevio.mobile.R.id as ResourceIds
import javax.inject.Inject

class PreLoginGaltetorFragment : TrackedBaseFragment(), GaltetorPresenter.GaltetorView {

    /**
     * Implemented by the host activity. onAttach keeps it only if the context implements it;
     * otherwise the three outcome calls below do nothing.
     */
    interface Listener {
        fun showAccountLocked()

        fun showSuccess()

        fun showUnexpectedError()
    }

    @Inject
    lateinit var mPresenter: GaltetorPresenter

    @Inject
    lateinit var clientSession: TransferView

    @Inject
    lateinit var textValueHolder: TextValueHolder

    /**
     * Replaced on each buildAnswerFields call. While it is null, answer1 reads as an empty string.
     */
    private var firstAnswerLayout: ConstraintLayout? = null

    private var secondAnswerLayout: ConstraintLayout? = null

    /**
     * Read from the arguments in onCreate. When true, onViewCreated recolours the title and
     * attempts labels.
     */
    private var isAuthenticated: Boolean = false

    private var loginScreenCallbacks: LoginScreenCallbacks? = null

    private var listener: Listener? = null

    private val unauthenticatedViewModel: UnauthenticatedViewModel by activityViewModels()

    /**
     * Set in onCreateView and cleared in onDestroyView, so every binding!! use must fall between
     * those two calls.
     */
    private var binding: PreloginGaltetorBinding? = null

    /**
     * Inflated without attaching to the parent, so buildAnswerFields decides where the input goes
     * in the row. action is the keyboard action: NEXT for the first input and GO for the second.
     */
    private fun createAnswerEditLayout(
        inflater: LayoutInflater,
        parent: ViewGroup,
        action: Int,
        description: String
    ) = (inflater.inflate(R.layout.edittext_galtetor_answer, parent, false) as ConstraintLayout).also {
        val input: TextInputEditText = it.findViewById(ResourceIds.galtetorAnswerInput)

        // Focusing an input empties it, so going back to a field starts it from blank.
        input.onFocusChangeListener = View.OnFocusChangeListener { v, hasFocus ->
            clearAnswerOnFocus(input, v, hasFocus)
        }
        input.addTextChangedListener(object : TextWatcherAdapter() {
            override fun afterTextChanged(s: Editable) {
                mPresenter.refreshSubmitState()

                // If the first answer was just filled in and we have a second, then jump to second
                if (s.isNotEmpty() &&
                    input == firstAnswerLayout?.findViewById<TextInputEditText>(ResourceIds.galtetorAnswerInput)
                ) {
                    val n2Input: EditText? =
                        secondAnswerLayout?.findViewById(ResourceIds.galtetorAnswerInput)
                    n2Input?.requestFocus()
                }
            }
        })

        input.contentDescription = description
        // IME_FLAG_NO_EXTRACT_UI stops the keyboard from opening its full-screen editor, so the
        // row stays visible while the user types.
        input.imeOptions =
            action or EditorInfo.IME_FLAG_NO_EXTRACT_UI
        // The visible-password variation with no suggestions shows the typed characters and stops
        // the keyboard from offering word suggestions.
        input.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS or
                InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
    }

    private fun clearAnswerOnFocus(text: TextInputEditText, view: View, hasFocus: Boolean) {
        if (hasFocus) {
            text.setText("")
        }
    }

    /**
     * The number restarts at 1 after each space, so it counts position within the current word.
     */
    private fun createAnswerPlaceholder(
        inflater: LayoutInflater,
        parent: ViewGroup,
        characterPosition: Int
    ): View = (inflater.inflate(R.layout.view_galtetor_answer_placeholder, parent, false) as ConstraintLayout)
        .also {
            val character: TextView = it.findViewById(ResourceIds.galtetorPlaceholderPosition)
            character.text = characterPosition.toString()
        }

    private fun createAnswerSpace(inflater: LayoutInflater, parent: ViewGroup): View =
        inflater.inflate(R.layout.view_galtetor_answer_space, parent, false)

    /**
     * Both the submit button and the second input's GO action end here.
     */
    private fun submitAnswers() {
        AppUtils.hideKeyboardForActivity(activity)
        mPresenter.submitAnswers()
    }

    /**
     * Rebuilds the row. For example, with shape "ab cd", firstIndex 1 and secondIndex 3, it adds
     * placeholder 1, then the first input labelled 2, then a space, then the second input labelled
     * 1, then placeholder 2.
     */
    private fun buildAnswerFields(challenge: GaltetorChallenge) {
        val inflater = LayoutInflater.from(activity)

        // Clearing first stops a repeated challenge from stacking a second row. The old input
        // layouts are dropped and new ones are made below.
        binding!!.galtetorAnswerContainer.removeAllViews()

        firstAnswerLayout = createAnswerEditLayout(
            inflater,
            binding!!.galtetorAnswerContainer,
            EditorInfo.IME_ACTION_NEXT,
            getString(R.string.galtetor_first_character_desc)
        )

        secondAnswerLayout =
            createAnswerEditLayout(
                inflater,
                binding!!.galtetorAnswerContainer,
                EditorInfo.IME_ACTION_GO,
                getString(R.string.galtetor_second_character_desc)
            )

        // Only the second input submits from the keyboard. The first uses NEXT and advances focus
        // instead.
        secondAnswerLayout?.findViewById<EditText>(ResourceIds.galtetorAnswerInput)
            ?.setOnEditorActionListener(object : SubmitOnEditorAction(this) {
                override fun onSubmit() = submitAnswers()
            })

        // Build up the answer fields in the appropriate order
        var characterPosition = 1
        // With a null shape the row stays empty. An index outside the shape likewise leaves that
        // input out of the row, though answer1 and answer2 still read it. If both indices match,
        // the first input takes the slot.
        challenge.shape?.let { shape ->
            for (field in shape.indices) {
                val view: View?

                if (challenge.firstIndex == field) {
                    view = setAnswerPosition(firstAnswerLayout, characterPosition)
                } else if (challenge.secondIndex == field) {
                    view = setAnswerPosition(secondAnswerLayout, characterPosition)
                } else {
                    if (' ' == shape[field]) {
                        view = createAnswerSpace(inflater, binding!!.galtetorAnswerContainer)
                        // Set to 0 rather than 1 because the increment below also runs for the
                        // space, so the next letter is numbered 1.
                        characterPosition = 0 // Numbering starts again after a space
                    } else {
                        view = createAnswerPlaceholder(inflater, binding!!.galtetorAnswerContainer, characterPosition)
                    }
                }
                characterPosition++
                binding!!.galtetorAnswerContainer.addView(view)
            }
        }
    }

    /**
     * Labels the input with its position and a spoken description. A null container is returned
     * unchanged.
     */
    private fun setAnswerPosition(
        answerEditContainer: ConstraintLayout?,
        characterPosition: Int
    ): ConstraintLayout? {
        answerEditContainer?.findViewById<TextView>(ResourceIds.galtetorAnswerPosition)?.let {
            it.text = characterPosition.toString()
            it.contentDescription = getString(R.string.kb_galtetor_character_position_cc) + " " + characterPosition
        }
        return answerEditContainer
    }

    /**
     * True disables the answers and passes the bottom progress and submit button to showAndHide;
     * false passes the top progress and main container. showChallenge passes both pairs in the
     * opposite order.
     */
    override fun setProgressVisible(visible: Boolean) {
        if (visible) {
            setAnswersEnabled(false)
            AppUtils.showAndHide(binding!!.bottomProgress, binding!!.submitButton)
        } else {
            AppUtils.showAndHide(binding!!.topProgress, binding!!.mainContainer)
        }
    }

    /**
     * The second answer must be set after the first, because setting the first can move focus to
     * the second input, and its focus listener clears it.
     */
    override fun setAnswers(answer1: String?, answer2: String?) {
        firstAnswerLayout?.findViewById<TextInputEditText>(ResourceIds.galtetorAnswerInput)?.setText(answer1)
        secondAnswerLayout?.findViewById<TextInputEditText>(ResourceIds.galtetorAnswerInput)?.setText(answer2)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is Listener) {
            listener = context
        }
        if (context is LoginScreenCallbacks) {
            loginScreenCallbacks = context
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Injection must come before attachView, because mPresenter is lateinit and reading it
        // earlier throws.
        getScreenInjector().injectPreLoginGaltetor(this)

        mPresenter.attachView(this)

        // Without arguments, isAuthenticated stays false and setShouldVerify is not called.
        arguments?.let {
            isAuthenticated = it.getBoolean(extraIsAuthenticatedKey)
            mPresenter.setShouldVerify(it.getBoolean(extraStickyKey))
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = PreloginGaltetorBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    /**
     * Dropping the host references here means any outcome reported after detach is ignored.
     */
    override fun onDetach() {
        super.onDetach()
        loginScreenCallbacks = null
        listener = null
    }

    fun setAnswersEnabled(enabled: Boolean) {
        firstAnswerLayout?.isEnabled = enabled
        secondAnswerLayout?.isEnabled = enabled
        binding!!.submitButton.isEnabled = enabled
    }

    override fun getScreenName(): String? =
        "Galtetor"

    /**
     * Fills the labels and rebuilds the row before swapping progress for content, so focus and the
     * keyboard go to a first input that is already in place.
     */
    override fun showChallenge(header: String, galtetorChallenge: GaltetorChallenge) {
        binding!!.questionLabel.text = galtetorChallenge.question
        binding!!.attemptsLabel.text = header
        buildAnswerFields(galtetorChallenge)

        AppUtils.showAndHide(binding!!.mainContainer, binding!!.topProgress)
        AppUtils.showAndHide(binding!!.submitButton, binding!!.bottomProgress)

        firstAnswerLayout?.requestFocusFromTouch()
        AppUtils.toggleKeyboard(activity)
    }

    override fun showAccountLocked() {
        listener?.showAccountLocked()
    }

    override fun showSuccess() {
        listener?.showSuccess()
    }

    override fun showUnexpectedError() {
        listener?.showUnexpectedError()
    }

    /**
     * Paired with start in onResume, so the presenter runs only while the fragment is resumed.
     */
    override fun onPause() {
        super.onPause()
        mPresenter.stop()
    }

    /**
     * Shows the session dialog, then returns whatever the base class decides about consuming the
     * back press.
     */
    override fun onBackPressed(): Boolean {
        clientSession.showDialog()
        return super.onBackPressed()
    }

    override fun onResume() {
        super.onResume()
        mPresenter.start()
        setTitle(R.string.kb_keep_safe_title)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        mPresenter.saveState(outState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (isAuthenticated) {
            val color = AppUtils.getColorCompat(requireContext(), R.color.label_color)
            val textView = view.findViewById<TextView>(R.id.kb_title_text_view)
            textView.setTextColor(color)
            binding!!.attemptsLabel.setTextColor(color)
        }
        binding!!.submitButton.setOnClickListener { submitAnswers() }

        // The shared toolbar is switched only when the host is UnauthenticatedActivity, since the
        // view model is scoped to the activity.
        if (activity is UnauthenticatedActivity) {
            unauthenticatedViewModel.showGeneralToolbarAlt()
        }
    }

    override fun setSubmitEnabled(enabled: Boolean) {
        binding!!.submitButton.isEnabled = enabled
    }

    /**
     * Runs after onViewCreated, so the presenter restores its state once the views exist.
     */
    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        mPresenter.restoreState(savedInstanceState)
    }

    override val answer1: String
        get() = if (firstAnswerLayout != null)
            firstAnswerLayout!!.findViewById<TextInputEditText>(ResourceIds.galtetorAnswerInput).text.toString()
        else
            ""

    override val answer2: String
        get() = if (secondAnswerLayout != null)
            secondAnswerLayout!!.findViewById<TextInputEditText>(ResourceIds.galtetorAnswerInput).text.toString()
        else
            ""

    /**
     * Each alert carries a tag. Clicks and dismissals come back through onButtonClicked and
     * onDismissed with that tag, and the presenter handles them.
     */
    override fun showDialog(
        tag: String,
        titleResId: Int,
        msgResId: Int,
        vararg button: EmbeddedAlertDialogFragment.AlertButton
    ) {
        showAlert(tag, titleResId, msgResId, *button)
    }

    override fun onButtonClicked(tag: String, button: Int) {
        mPresenter.onAlertButtonClicked(tag, button)
    }

    override fun onDismissed(tag: String) {
        mPresenter.onAlertDismissed(tag)
    }

    companion object {

        /**
         * The keys are built from this class, so newInstance and onCreate use the same names.
         */
        private val extraIsAuthenticatedKey =
            AppUtils.makeExtraName(PreLoginGaltetorFragment::class.java, "extra-is-authenticated")

        private val extraStickyKey = AppUtils.makeExtraName(PreLoginGaltetorFragment::class.java, "extra-sticky")

        /**
         * sticky is passed to the presenter's setShouldVerify in onCreate, while isAuthenticated
         * only changes label colours.
         */
        fun newInstance(
            isAuthenticated: Boolean,
            sticky: Boolean
        ) = PreLoginGaltetorFragment().apply {
            arguments = Bundle().apply {
                putBoolean(extraIsAuthenticatedKey, isAuthenticated)
                putBoolean(extraStickyKey, sticky)
            }
        }

    }
}
