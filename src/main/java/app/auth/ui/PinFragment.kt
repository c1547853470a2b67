/*
 * Drives a four-digit PIN pad. Each digit button adds to a PIN held in memory, four label dots
 * show how many digits are typed, and the complete PIN is posted as an event rather than checked
 * here. Replies come back through subscribed events: a PinUnlockEvent locks the pad and starts a
 * rotating dot animation, and a ResetPinEvent either clears the entry or, for a wrong PIN,
 * vibrates and shakes first. The enabled flag is shared by the digit buttons, the delete button,
 * the skip or help button and the animation loop. onCreate reads arguments and then saved state,
 * and onViewCreated must run before anything touches the button or dot lists.
 */
package app.auth.ui

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.VibrationEffect
import android.os.Vibrator
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.appcompat.widget.AppCompatImageButton
import androidx.fragment.app.Fragment
import app.analytics3.AnalyticsFacade
import app.base2.TrackedBaseFragment
import org.greenrobot.eventbus.Subscribe
import app.model.BackPressHandler
import app.model.WirelessSettingsEvent
import app.support.AnimationEndAdapter
import app.support.AppUtils
import app.ui.unauthenticated.LoginScreenCallbacks
import app.ui.unauthenticated.Message
import app.ui.unauthenticated.ScreenCallbacks
import nz.co.sytevio.mobile.R
import nz.co.sytevio.mobile.ui.unauthenticated.UnauthenticatedOptionsFragment

/**
 * Screen for entering Pin number
 */
open class PinFragment : TrackedBaseFragment(), BackPressHandler, View.OnClickListener,
    ViewTreeObserver.OnWindowFocusChangeListener {

    /**
     * Title shown above the dots. It is restored from saved state, and resetPin replaces it only
     * with a positive id.
     */
    @StringRes
    private var titleTextResId = R.string.kb_pin_login_title_text

    /**
     * Digits typed so far, in press order. appendDigit keeps the length between 0 and 4, and the
     * value is saved across recreation.
     */
    private var enteredPin = ""

    /**
     * Read by the buttons, the animation loop and the delete-button logic. Change it through
     * setInputEnabled, because that method also updates the views and returns early when the value
     * is unchanged.
     */
    private var enabled = true

    /**
     * System short animation duration, loaded in onCreate and used for the dot scale animation.
     */
    private var shortAnimTime: Int = 0

    private var extraScreenName: String? = null

    private var showHelpButton: Boolean = false

    private var showSkipButton: Boolean = false

    private var customTitle: String? = null

    /**
     * Set only when the parent fragment is not a ScreenCallbacks, so at most one of the two
     * listeners is non-null.
     */
    private var hostListener: LoginScreenCallbacks? = null

    /**
     * Told about the busy state whenever input is enabled or disabled. It is cleared in onDetach.
     */
    protected var fragmentListener: ScreenCallbacks? = null
        private set

    /**
     * Ten pad buttons in digit order, so index 0 is zero. The text of each button is the digit it
     * appends.
     */
    private lateinit var digitsButtons: List<Button>

    /**
     * The four dots. Their count matches the four-digit limit used in appendDigit and
     * setInputEnabled.
     */
    private lateinit var labelDigits: List<ImageView>

    protected val isInputEnabled: Boolean
        get() = enabled

    protected val isPinEmpty: Boolean
        get() = enteredPin.isEmpty()

    /**
     * Uses the screen-name argument when it is present and non-empty. Otherwise, for example with
     * no arguments, it reports "PIN Login".
     */
    override fun getScreenName(): String {
            val name = extraScreenName
            return if (name != null && name.isNotEmpty()) {
                name
            } else {
                "PIN Login"
            }
        }

    /**
     * Enables or disables displayed [Button]s.
     *
     * @param enabled The new state of the enabled flag.
     */
    open fun setInputEnabled(enabled: Boolean) {
        // This early return is why onViewCreated first forces enabled to true before it applies a
        // restored disabled state.
        if (this.enabled == enabled) return
        this.enabled = enabled

        // Marks all four dots as selected. When input is turned back on, the caller must refresh
        // the display to show the real PIN length, as resetPin does.
        updateLabelSelection(4)

        // A disabled pad is reported as busy, and an enabled pad as not busy.
        fragmentListener?.setBusy(!enabled)

        digitsButtons.forEach { button -> button.isEnabled = enabled }

        when {
            // The skip button takes priority, so when both flags are set only the skip button
            // fades with the enabled state.
            showSkipButton -> {
                val skipButton = view?.findViewById<Button>(R.id.kb_skip_button)

                AppUtils.fadeVisibility(skipButton, enabled, false)
            }

            showHelpButton -> {
                val helpButton = view?.findViewById<Button>(R.id.kb_help_button)

                AppUtils.fadeVisibility(helpButton, enabled, false)
            }

            else -> Unit
        }

        // Hides the delete button while disabled and shows it again only if digits remain.
        updateSubmitButton()

        // Stops any rotation still running, so the loop below starts cleanly and an enabled pad
        // shows still dots.
        labelDigits.forEach { it.clearAnimation() }

        if (!enabled) {
            if (enteredPin.length < 4) {
                updateLabelSelection(4)
            }
            // Starts the rotation at the first dot. It then steps through the dots for as long as
            // input stays disabled.
            animateLabel(0)
        }
    }

    /**
     * A parent fragment that implements ScreenCallbacks wins. The host activity is used as
     * LoginScreenCallbacks only when there is no such parent.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)

        when (val parentFragment = parentFragment) {
            is ScreenCallbacks -> this.fragmentListener = parentFragment

            else -> when (context) {
                is LoginScreenCallbacks -> this.hostListener = context

                else -> Unit
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        screenInjector.injectPin(this)

        // Arguments are applied first, and saved state below then overrides the title, the skip
        // flag and the enabled flag. The help flag and the custom title always come from the
        // arguments.
        arguments?.also { extras ->
            titleTextResId = extras.getInt("TitleText", R.string.kb_pin_login_title_text)
            showHelpButton = extras.getBoolean("extra-support-help-button")
            showSkipButton = extras.getBoolean("extra-support-skip-button")
            extraScreenName = extras.getString("extra-screen-name")
            if (extras.containsKey(extraTitleResIdKey)) {
                customTitle = getString(extras.getInt(extraTitleResIdKey))
            }
        }

        // Restores a partly typed PIN. For example, two digits typed before rotation show as two
        // selected dots in the new view.
        savedInstanceState?.also { bundle ->
            titleTextResId = bundle.getInt("TitleTextResId")
            enteredPin = bundle.getString("CurrentPIN").orEmpty()
            enabled = bundle.getBoolean("Enabled")
            showSkipButton = bundle.getBoolean("extra-support-skip-button")
        }

        shortAnimTime = resources.getInteger(android.R.integer.config_shortAnimTime)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(
            R.layout.fragment_pin_entry,
            container,
            false
        )
    }

    /**
     * Drops both listener references so that none outlives the attachment.
     */
    override fun onDetach() {
        super.onDetach()

        fragmentListener = null
        hostListener = null
    }

    /**
     * A custom title from the arguments is applied on every resume.
     */
    override fun onResume() {
        super.onResume()

        if (!customTitle.isNullOrEmpty()) {
            setTitleText(customTitle)
        }
        hostListener?.setBannerVisible(false)
    }

    /**
     * Keys here must match the keys read back in onCreate.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt("TitleTextResId", titleTextResId)
        outState.putString("CurrentPIN", enteredPin)
        outState.putBoolean("Enabled", enabled)
        outState.putBoolean("extra-support-skip-button", showSkipButton)
    }

    /**
     * The focus listener added here is removed again in onDestroyView.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        view.viewTreeObserver.addOnWindowFocusChangeListener(this)
        // Only one of the skip and help buttons is shown and wired. Skip takes precedence, as it
        // does in setInputEnabled.
        if (showSkipButton) {
            requireView().findViewById<Button>(R.id.kb_skip_button).apply {
                visibility = View.VISIBLE
                setOnClickListener(this@PinFragment)
            }
        } else if (showHelpButton) {
            requireView().findViewById<Button>(R.id.kb_help_button).apply {
                visibility = View.VISIBLE
                setOnClickListener(this@PinFragment)
            }
        }
        // Both lists must be built before the listeners are attached and before refreshDisplay,
        // because these lateinit lists are used by both.
        initLabelDigits()
        initDigitButtons()
        requireView().findViewById<AppCompatImageButton>(R.id.kb_pin_delete_button).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.pin_title).setText(titleTextResId)

        setDigitClickListeners()
        refreshDisplay()
        // A restored disabled state must still be applied to the new view's buttons and dots.
        val restoredEnabled = enabled
        // Forcing true makes the following call with false pass the early return, so the buttons,
        // dots and rotation are set for the new view.
        if (!restoredEnabled) {
            enabled = true
        }
        setInputEnabled(restoredEnabled)
    }

    override fun onDestroyView() {
        view?.viewTreeObserver?.removeOnWindowFocusChangeListener(this)
        super.onDestroyView()
    }

    /**
     * Digit buttons have their own listeners. Only the delete, help and skip buttons are routed
     * through here.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.kb_pin_delete_button -> deleteLastDigit()
            R.id.kb_help_button -> onHelpRequested()
            R.id.kb_skip_button -> eventBus.post(SkipRequestedEvent())
        }
    }

    /**
     * Disables PIN input.
     */
    @Subscribe
    fun onEvent(event: PinUnlockEvent?) {
        setInputEnabled(false)
    }

    /**
     * A wrong-PIN reset shakes first and clears the PIN when the shake ends. Any other reset
     * clears the PIN at once, with an optional new title.
     */
    @Subscribe
    fun onEvent(event: ResetPinEvent) {
        when {
            event.isDueToWrongPin -> vibrateAndShake()

            else -> resetPin(event.titleTextResId)
        }
    }

    /**
     * Triggered event to show wireless settings screen details.
     */
    @Subscribe
    fun onEvent(event: WirelessSettingsEvent) {
        // Posts a no-argument reset, which carries title id -1, so resetPin leaves the title
        // unchanged.
        postEvent(ResetPinEvent())
        // A missing settings screen is ignored and leaves the PIN state unchanged.
        try {
            startActivityForResult(Intent(Settings.ACTION_WIRELESS_SETTINGS), 0)
        } catch (e: ActivityNotFoundException) {
            // no activity handles the wireless settings
        }
    }

    /**
     * Triggered when app needs to show / hide skip button
     */
    @Subscribe
    fun onEvent(event: SkipButtonVisibilityEvent) {
        // Stored so that the choice survives saved state and is respected by setInputEnabled.
        showSkipButton = event.isVisible
        requireView().findViewById<Button>(R.id.kb_skip_button).visibility = if (event.isVisible) View.VISIBLE else View.GONE
    }

    /**
     * Shows the unauthenticated options.
     */
    @Subscribe
    open fun onEvent(event: PinSetupEvent?) {
        postEvent(UnauthenticatedOptionsFragment.ShowOptionsEvent())
    }

    /**
     * Resets PIN fragment
     *
     * @param titleResId new title, applied only when positive
     */
    protected fun resetPin(@StringRes titleResId: Int) {
        // Enabling first means the refresh below overwrites the four selected dots that
        // setInputEnabled leaves behind.
        setInputEnabled(true)
        enteredPin = ""
        refreshDisplay()
        if (titleResId > 0) {
            titleTextResId = titleResId
            requireView().findViewById<TextView>(R.id.pin_title).setText(titleTextResId)
        }
    }

    /**
     * Vibrates and shakes
     */
    protected fun vibrateAndShake() {
        // Returns when the fragment is detached, because both the vibrator and the animation need
        // an activity and resources.
        if (context == null) return
        val vibrator = requireActivity().getSystemService(Context.VIBRATOR_SERVICE) as Vibrator

        // API 26 and later take a VibrationEffect. Older versions use the deprecated call with a
        // duration. Both vibrate for the system medium animation time.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val effect = VibrationEffect.createOneShot(
                resources.getInteger(android.R.integer.config_mediumAnimTime).toLong(),
                VibrationEffect.DEFAULT_AMPLITUDE
            )
            vibrator.vibrate(effect)
        } else {
            @Suppress("DEPRECATION")
            vibrator.vibrate(resources.getInteger(android.R.integer.config_mediumAnimTime).toLong())
        }

        val animation = AnimationUtils.loadAnimation(context, R.anim.shake_view_horizontal)
        // The PIN is cleared only when the shake finishes, so the wrong dots stay visible during
        // the shake.
        animation.setAnimationListener(object : AnimationEndAdapter() {
            override fun onAnimationEnd(animation: Animation?) {
                resetPin(-1)

                setInputEnabled(true)
            }
        })
        requireView().findViewById<View>(R.id.pin_label_digits).startAnimation(animation)
    }

    /**
     * Shows the delete button only while input is enabled and a digit has been entered.
     */
    protected open fun updateSubmitButton() {
        // Despite the method name, this controls the delete button. For example, an enabled pad
        // with an empty PIN hides it.
        val enable = enabled && enteredPin.isNotEmpty()
        val submitButton = view?.findViewById<AppCompatImageButton>(R.id.kb_pin_delete_button)
        AppUtils.fadeVisibility(submitButton, enable, false)
    }

    /**
     * Recalculates display
     */
    private fun refreshDisplay() {
        // The dot count follows the PIN length. refreshDisplay must run after each change to
        // enteredPin.
        updateLabelSelection(enteredPin.length)
        updateSubmitButton()
    }

    /**
     * Initialises PIN pad numbers [Button]s.
     */
    private fun initDigitButtons() {
        digitsButtons = listOf(
            requireView().findViewById(R.id.pin_digit_zero),
            requireView().findViewById(R.id.pin_digit_one),
            requireView().findViewById(R.id.pin_digit_two),
            requireView().findViewById(R.id.pin_digit_three),
            requireView().findViewById(R.id.pin_digit_four),
            requireView().findViewById(R.id.pin_digit_five),
            requireView().findViewById(R.id.pin_digit_six),
            requireView().findViewById(R.id.pin_digit_seven),
            requireView().findViewById(R.id.pin_digit_eight),
            requireView().findViewById(R.id.pin_digit_nine)
        )
    }

    /**
     * Initialise label digits
     */
    private fun initLabelDigits() {
        labelDigits = listOf(
            requireView().findViewById(R.id.pin_label_digit_one),
            requireView().findViewById(R.id.pin_label_digit_two),
            requireView().findViewById(R.id.pin_label_digit_three),
            requireView().findViewById(R.id.pin_label_digit_four)
        )
    }

    /**
     * Attaches click listeners to all PIN pad numbers.
     */
    private fun setDigitClickListeners() {
        digitsButtons.forEach { button ->
            button.setOnClickListener {
                AnalyticsFacade.reportTouchOnPin()
                appendDigit(button)
            }
        }
    }

    /**
     * Updates selection pattern of label [ImageView]s.
     *
     * @param count The number of selected entries.
     */
    private fun updateLabelSelection(count: Int) {
        val indexSize = labelDigits.size
        // With count 2, the dots at indices 0 and 1 become selected and grow to 1.2 scale, while
        // indices 2 and 3 return to normal size.
        for (index in 0 until indexSize) {
            val labelDigit = labelDigits[index]
            labelDigit.isSelected = index < count
            val scale = if (labelDigit.isSelected) 1.2f else 1f
            labelDigit.animate()
                .setDuration(shortAnimTime.toLong())
                .scaleX(scale).scaleY(scale)
                .start()
        }
    }

    /**
     * Animates selected digit [View] of the PIN label.
     *
     * @param index The index of the digit [View] to be animated.
     */
    private fun animateLabel(index: Int) {
        // Does nothing when detached, which also ends the rotation chain.
        context?.let { context ->
            val animationResource = R.anim.rotate_360_1000ms
            val animation = AnimationUtils.loadAnimation(
                context,
                animationResource
            )
            // Each finished rotation starts the next dot. With four dots, index 3 wraps to 0.
            animation.setAnimationListener(object : AnimationEndAdapter() {
                override fun onAnimationEnd(animation: Animation?) {
                    // Iterate in a circular manner through the label digits
                    val newIndex = if (index < labelDigits.size - 1) index + 1 else 0
                    // keep rotating only while input stays disabled
                    if (!isInputEnabled) {
                        animateLabel(newIndex)
                    }
                }
            })

            labelDigits[index].apply {
                clearAnimation()
                // Compares the application id with the Espresso test build's id
                if ("com.example.mobile" != "com.example.espresso_sit_sim") {
                    startAnimation(animation)
                }
            }
        }
    }

    /**
     * Appends a PIN digit and posts the PIN once it is complete.
     *
     * @param button digit to append.
     */
    private fun appendDigit(button: Button) {
        // Presses after the fourth digit are ignored. The event is posted exactly once, on the
        // press that reaches length 4.
        button.text.toString().run {
            // Append button digit
            if (enteredPin.length < 4) {
                enteredPin += this
                // Full PIN typed in, post it
                if (enteredPin.length == 4) {
                    postEvent(PinEnteredEvent(enteredPin))
                }
            }
        }
        // Runs even for ignored presses, which leaves the display unchanged.
        refreshDisplay()
    }

    /**
     * Deletes last entered PIN digit, if not empty.
     */
    private fun deleteLastDigit() {
        // Deleting from an empty PIN does nothing.
        if (enteredPin.isNotEmpty()) {
            enteredPin = enteredPin.substring(0, enteredPin.length - 1)
            refreshDisplay()
        }
    }

    /**
     * Places a help-requested event on the event-bus to indicate the user has requested Pin help.
     */
    private fun onHelpRequested() {
        postEvent(HelpRequestedEvent())
        // A second event is posted alongside the help event.
        postEvent(Message.Builder().withWhat(0).build())
    }

    /**
     * Disables PIN input.
     */
    class PinUnlockEvent

    /**
     * Resets the Pin fragment.
     */
    class ResetPinEvent {
        /**
         * Zero for the boolean constructor and -1 for the no-argument one. resetPin treats both as
         * keeping the current title.
         */
        var titleTextResId: Int = 0
            private set

        /**
         * When true, the handler shakes instead of using the title id.
         */
        var isDueToWrongPin: Boolean = false
            private set

        constructor() {
            this.titleTextResId = -1
        }

        /**
         * @param titleTextResId  id for title resource
         */
        constructor(@StringRes titleTextResId: Int) {
            this.titleTextResId = titleTextResId
        }

        /**
         * @param isDueToWrongPin flag indicates event dues to wrong PIN
         */
        constructor(isDueToWrongPin: Boolean) {
            this.isDueToWrongPin = isDueToWrongPin
        }
    }

    /**
     * Posted once a full PIN has been entered.
     */
    class PinEnteredEvent(val pin: String)

    /**
     * Requests the unauthenticated options.
     */
    class PinSetupEvent

    /**
     * Shows or hides the skip button.
     */
    class SkipButtonVisibilityEvent {
        /**
         * Defaults to hidden when the no-argument constructor is used.
         */
        var isVisible: Boolean = false
            private set

        constructor()

        /**
         * @param isVisible whether the skip button is shown
         */
        constructor(isVisible: Boolean) {
            this.isVisible = isVisible
        }
    }

    /**
     * Posted when the skip button is pressed.
     */
    class SkipRequestedEvent

    /**
     * Posted when the help button is pressed.
     */
    class HelpRequestedEvent

    /**
     * Argument keys here must match those read in onCreate.
     */
    companion object {
        /**
         * Key of the argument holding a custom title resource.
         */
        private val extraTitleResIdKey =
            AppUtils.keyFor(PinFragment::class.java, "extra-screen-title-res-id")

        /**
         * @return arguments that show the help button and hide the skip button.
         */
        @JvmStatic
        fun createHelpArgs(): Bundle {
            val bundle = Bundle()
            bundle.putBoolean("extra-support-help-button", true)
            bundle.putBoolean("extra-support-skip-button", false)
            return bundle
        }

        /**
         * Hides both the help and skip buttons and names the screen, so getScreenName reports
         * "Change PIN".
         */
        @JvmStatic
        fun newChangePinFragment(): Fragment = PinFragment().apply {
            arguments = Bundle().apply {
                putBoolean("extra-support-help-button", false)
                putBoolean("extra-support-skip-button", false)
                putString("extra-screen-name", "Change PIN")
            }
        }
    }

    /** Called as the window gains or loses focus while the view is attached. */
    override fun onWindowFocusChanged(hasFocus: Boolean) {}

}
