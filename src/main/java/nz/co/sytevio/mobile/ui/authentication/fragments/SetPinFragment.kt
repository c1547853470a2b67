/*
 * Runs the PIN-setting screen: the digit, delete and skip buttons feed an injected
 * PinEntryPresenter, and this fragment, acting as that presenter's view, draws the result. It
 * fills the entry dots, locks input behind a spinning-dot animation and swaps the title between
 * the enter and confirm prompts. The presenter is set up and given this view in onCreate, before
 * any layout exists. Its state is saved and restored through the fragment's own lifecycle
 * callbacks. The presenter's navigation requests go to the hosting activity's PinCallbacks.
 */
package nz.co.sytevio.mobile.ui.authentication.fragments

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.Button
import android.widget.ImageView
import androidx.fragment.app.activityViewModels
import app.analytics3.AnalyticsFacade
import app.auth.verification.PinEntryPresenter
import app.base2.TrackedBaseFragment
import app.support.AnimationEndAdapter
import app.support.animateVisibility
import app.support.AppUtils.requireInstanceOf
import app.ui.binding.PinBinding
import app.ui.extensions.setInvisibleOrGone
import app.ui.extensions.setVisible
import app.ui.unauthenticated.LoginScreenCallbacks
import app.ui.unauthenticated.ScreenCallbacks
import javax.inject.Inject
import nz.co.sytevio.mobile.R
import nz.co.sytevio.mobile.ui.dialogs.EmbeddedAlertDialogFragment
import nz.co.sytevio.mobile.ui.unauthenticated.UnauthenticatedActivity
import unauthenticated.toolbar.UnauthenticatedViewModel

open class SetPinFragment : TrackedBaseFragment(), PinEntryPresenter.PinEntryView {

    /**
     * Put in place by the hosting context in onAttach; navigateToNext maps to onPinCancelled,
     * navigateToNextScreen to onPinReset and showNetworkError to onPinConfirmed.
     */
    interface PinCallbacks {
        fun onPinConfirmed()
        fun onPinReset()
        fun onPinCancelled()
    }

    /**
     * At most one of these two is set: a parent fragment implementing ScreenCallbacks takes
     * precedence over a context implementing LoginScreenCallbacks.
     */
    private var privateHost: ScreenCallbacks? = null
    private var loginCallbacks: LoginScreenCallbacks? = null
    /**
     * Starts as, and returns to, the no-op object, so presenter-driven navigation outside the
     * attached period does nothing.
     */
    private var callbacks: PinCallbacks = noOpCallbacks

    @Inject
    lateinit var presenter: PinEntryPresenter

    private var _binding: PinBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws a
     * NullPointerException.
     */
    private val fragmentPinBinding: PinBinding
        get() = _binding!!

    /**
     * Both lists are filled in onViewCreated and must exist before any presenter call that touches
     * the dots or the digit buttons.
     */
    private lateinit var digitsButtons: List<Button>
    private lateinit var labelDigits: List<ImageView>

    private val viewModel by activityViewModels<UnauthenticatedViewModel>()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        callbacks = requireInstanceOf(context, PinCallbacks::class.java)
        val fragment = parentFragment
        if (fragment is ScreenCallbacks) {
            privateHost = fragment
        } else if (context is LoginScreenCallbacks) {
            loginCallbacks = context
        }
    }

    override fun onDetach() {
        super.onDetach()
        // Reset to the no-op object and the host references cleared so later calls cannot reach a
        // detached activity or parent.
        callbacks = noOpCallbacks
        privateHost = null
        loginCallbacks = null
    }

    override fun navigateToNext() {
        callbacks.onPinCancelled()
    }

    override fun navigateToNextScreen() {
        callbacks.onPinReset()
    }

    override fun showAlertDialog(tag: String, titleText: Int, messageText: Int, vararg buttons: EmbeddedAlertDialogFragment.AlertButton) {
        showAlert(tag, titleText, messageText, *buttons)
    }

    override fun onButtonClicked(tag: String, buttonTextId: Int) {
        presenter.onDialogResult(tag, buttonTextId)
    }

    override fun getScreenName(): String? {
        return "PIN Login"
    }

    override fun onDismissed(tag: String) {
        presenter.handleNetworkError(tag)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection has to come first because the presenter is used on the following lines.
        getScreenInjector().injectSetPin(this)
        // Skip is enabled here, which is why onViewCreated shows the skip button on this screen.
        presenter.setSkipAllowed(true)
        presenter.setResetPinOnError(false)
        presenter.setView(this)
    }

    override fun onResume() {
        super.onResume()
        presenter.onResume()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        presenter.saveState(outState)
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        presenter.restoreState(savedInstanceState)
    }

    override fun onPause() {
        super.onPause()
        presenter.onPause()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        _binding = PinBinding.inflate(inflater, container, false)
        return fragmentPinBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        if (presenter.isSkipAllowed) {
            fragmentPinBinding.pinPanel.skipButton.setVisible()
        }
        // The dots and buttons are bound before the click listeners, which loop over
        // digitsButtons.
        bindDigitLabels()
        bindDigitButtons()
        bindActionButtons()
        setDigitClickListeners()

        if (activity is UnauthenticatedActivity) {
            viewModel.showGeneralNavigationToolbar()
        }
    }

    private fun bindDigitButtons() {
        val pad = fragmentPinBinding.pinPanel
        digitsButtons = listOf(
            pad.pinZeroButton, pad.pinOneButton, pad.pinTwoButton, pad.pinThreeButton,
            pad.pinFourButton, pad.pinFiveButton, pad.pinSixButton, pad.pinSevenButton,
            pad.pinEightButton, pad.pinNineButton)
    }

    private fun bindDigitLabels() {
        val labels = fragmentPinBinding.pinLabelLayout
        labelDigits = listOf(labels.pinDigitOne, labels.pinDigitTwo, labels.pinDigitThree, labels.pinDigitFour)
    }

    private fun bindActionButtons() {
        fragmentPinBinding.pinPanel.skipButton.setOnClickListener(::onSkipButtonClick)
        fragmentPinBinding.pinPanel.deleteButton.setOnClickListener(::onDeleteButtonClick)
    }

    private fun setDigitClickListeners() {
        for (button in digitsButtons) {
            button.setOnClickListener { _ ->
                AnalyticsFacade.reportTouchOnPin()
                onDigitButtonClick(button)
            }
        }
    }

    private fun onDigitButtonClick(button: Button) {
        // The digit sent is the first character of the button's label, so each button's text must
        // begin with its digit.
        presenter.onDigitEntered(button.text[0])
    }

    private fun onDeleteButtonClick(btn: View) {
        deleteDigit()
    }

    fun deleteDigit() {
        presenter.onDeleteDigit()
    }

    private fun onSkipButtonClick(btn: View) {
        skip()
    }

    fun skip() {
        presenter.onSkipClicked()
    }

    override fun showPinLength(length: Int) {
        // The delete button shows only once at least one digit has been entered.
        fragmentPinBinding.pinPanel.deleteButton.animateVisibility(length > 0, false)
        // For length 2, the first two dots are selected and scaled to 1.2 while the last two go
        // back to 1.0; any length of 4 or more selects all four.
        for ((index, digit) in labelDigits.withIndex()) {
            digit.isSelected = index < length
            val animScale = if (digit.isSelected) 1.2f else 1.0f
            digit.animate()
                .setDuration(digit.resources.getInteger(android.R.integer.config_shortAnimTime).toLong())
                .scaleX(animScale)
                .scaleY(animScale)
                .start()
        }
    }

    /**
     * Spins one dot and, when it ends, spins the next one, so the spinner moves around the dots
     * while input is locked; the activity check skips this once the fragment has no activity.
     */
    private fun rotateLabel(startIndex: Int) {
        if (activity != null) {
            val rotateAnim = AnimationUtils.loadAnimation(activity, R.anim.rotate_360_1000ms)
            rotateAnim.setAnimationListener(object : AnimationEndAdapter() {
                override fun onAnimationEnd(animation: Animation?) {
                    // With four dots, index 3 wraps to 0 and any lower index moves forward by one.
                    val nextIndex = if (startIndex < labelDigits.size - 1) startIndex + 1 else 0
                    // Keep rotating only while the pin is still complete
                    if (presenter.isPinComplete) {
                        rotateLabel(nextIndex)
                    }
                }
            })
            // Clearing first lets the new rotation replace any animation still running on that
            // dot.
            labelDigits[startIndex].clearAnimation()
            labelDigits[startIndex].startAnimation(rotateAnim)
        }
    }

    override fun showLoading() {
        setInputLocked(true)
    }

    /**
     * Locking disables the digits, hides skip and delete, and starts the spinner at the first dot;
     * unlocking re-enables the digits and calls showPinLength(0), which empties the dots and hides
     * delete.
     */
    fun setInputLocked(locked: Boolean) {
        privateHost?.setBusy(locked)
        for (button in digitsButtons) {
            button.isEnabled = !locked
        }
        if (presenter.isSkipAllowed) {
            fragmentPinBinding.pinPanel.skipButton.animateVisibility(!locked, false)
        }
        if (locked) {
            fragmentPinBinding.pinPanel.deleteButton.animateVisibility(false, false)
        }
        // Stops the rotation on every dot before starting either state, so two spinners never run
        // at once.
        for (digit in labelDigits) {
            digit.clearAnimation()
        }
        if (locked) {
            rotateLabel(0)
        } else {
            showPinLength(0)
        }
    }

    override fun clearPinDisplay() {
        setInputLocked(false)

        fragmentPinBinding.pinLoginTitle.setText(R.string.kb_set_pin_title_text)
        // Set right after unlocking so the skip button's final visibility follows the presenter's
        // flag without animation.
        fragmentPinBinding.pinPanel.skipButton.visibility = if (!presenter.isSkipAllowed) View.GONE else View.VISIBLE
    }

    override fun showConfirmPrompt() {
        setInputLocked(false)
        fragmentPinBinding.pinLoginTitle.setText(R.string.kb_set_pin_confirmation_title_text)
        // The confirm step hides skip even though unlocking on the line above may have animated it
        // back in.
        fragmentPinBinding.pinPanel.skipButton.setInvisibleOrGone()
    }

    override fun showNetworkError() {
        callbacks.onPinConfirmed()
    }

    companion object {
        private val noOpCallbacks: PinCallbacks = object : PinCallbacks {
            override fun onPinConfirmed() {}

            override fun onPinReset() {}

            override fun onPinCancelled() {}
        }
    }
}
