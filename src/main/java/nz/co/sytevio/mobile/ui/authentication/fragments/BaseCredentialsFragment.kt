/*
 * Drives the credentials login screen. It inflates the credentials layout, wires its inputs and
 * buttons to a CredentialsPresenter, and implements the presenter's view interface by changing
 * widgets or asking the host. The subclass supplies the presenter through createPresenter, which
 * onCreate calls only when arguments exist. The lifecycle methods then forward resume, pause, save
 * and restore to that presenter. Host callbacks come from the attached context and are swapped for
 * no-op callbacks on detach, and the hosting style read from the arguments decides whether the
 * host is told about progress, banner and buttons.
 */
package nz.co.sytevio.mobile.ui.authentication.fragments

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import android.text.Editable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.base2.TrackedBaseFragment
import app.model.BackPressHandler
import app.model.WirelessSettingsEvent
import app.support.AppUtils
import app.support.SubmitOnEditorAction
import nz.co.sytevio.mobile.databinding.FragmentCredentialsBinding
import app.ui.unauthenticated.LoginScreenCallbacks
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.Subscribe as EventBusHook
import app.text.TextWatcherAdapter
import nz.co.sytevio.mobile.R
import nz.co.sytevio.mobile.infrastructure.states.unauthenticated.RegistrationType
import nz.co.sytevio.mobile.ui.viewBinding
import nz.co.sytevio.mobile.ui.authentication.presenters.CredentialsPresenter
import nz.co.sytevio.mobile.ui.dialogs.EmbeddedAlertDialogFragment.AlertButton
import nz.co.sytevio.mobile.ui.unauthenticated.UnauthenticatedActivity

abstract class BaseCredentialsFragment : TrackedBaseFragment(), CredentialsPresenter.CredentialsView, BackPressHandler {
    /**
     * Host to report to; set from the attached context in onAttach and reset to NO_OP_CALLBACKS in
     * onDetach, so host calls made after detach do nothing.
     */
    private var callbacks: Callbacks? = null
    /**
     * Assigned only in onCreate when arguments are present; onResume, onPause,
     * onSaveInstanceState, onViewCreated and the click handlers all read it, so a fragment created
     * without arguments fails on first use.
     */
    private lateinit var presenter: CredentialsPresenter
    private val fragmentCredentialsBinding by viewBinding (FragmentCredentialsBinding::bind)
    override fun onAttach(context: Context) {
        super.onAttach(context)
        callbacks = AppUtils.cast(context, Callbacks::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val args = arguments
        if (args != null) {
            // The registration type is read before the presenter is obtained and handed to it
            // right after.
            val registrationTypeValue = args.getSerializable(extraRegistrationTypeKey)
            presenter = createPresenter()

            presenter.setRegistrationType(AppUtils.castSerializable(registrationTypeValue) as RegistrationType)
        }
    }

    override fun onDetach() {
        super.onDetach()
        callbacks = NO_OP_CALLBACKS
    }

    override fun removeDialog(tag: String) {
        showAlert(
            tag, R.string.access_number_info_title,
            R.string.access_number_info_message,
            AlertButton(R.string.kb_alert_dialog_ok_text, -1))
    }

    /**
     * True locks both text fields, hides the retry button and swaps the fingerprint text with the
     * submit button; false swaps them back and re-notifies the host. showProgress and
     * dismissDialog use this as the busy and idle states.
     */
    open fun setBiometricEnabled(biometricEnabled: Boolean) {
        binding.username.isEnabled = !biometricEnabled
        binding.password.isEnabled = !biometricEnabled
        if (biometricEnabled) {
            setRetryVisible(false)
            AppUtils.showAndHide(binding.loginFingerprintText, binding.submitBtn)
        } else {
            AppUtils.showAndHide(binding.submitBtn, binding.loginFingerprintText)
            notifyCallbacks()
        }
    }

    override fun onResume() {
        super.onResume()
        notifyCallbacks()
        presenter.onResume()
    }

    override fun onPause() {
        super.onPause()
        presenter.onPause()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        presenter.saveState(outState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Restores presenter state written by onSaveInstanceState; savedInstanceState is null on a
        // first creation.
        presenter.restoreState(savedInstanceState)
        bindListeners()
    }

    protected abstract fun createPresenter(): CredentialsPresenter

    private fun bindListeners() {
        val binding = binding
        // The keyboard submit action on the password field submits the same way the submit button
        // does.
        binding.password.setOnEditorActionListener(object : SubmitOnEditorAction(this) {
            override fun onSubmit() {
                submitCredentials()
            }
        })
        // One shared watcher on both fields, so any edit in either one calls
        // presenter.onInputChanged.
        binding.username.addTextChangedListener(textWatcher)
        binding.password.addTextChangedListener(textWatcher)
        // Clicks go through the companion's static handlers, which receive this fragment as self.
        binding.submitBtn.setOnClickListener { onSubmitClick(this, it) }
        binding.retry.setOnClickListener { onRegisterClick(this, it) }
        binding.forgetPassword.setOnClickListener { onForgotAccessNumberClick(this, it) }
        binding.belowBanner.setOnClickListener { onResetPasswordClick(this, it) }
    }

    private val textWatcher: TextWatcherAdapter = object : TextWatcherAdapter() {
        override fun afterTextChanged(s: Editable) {
            presenter.onInputChanged()
        }
    }

    /**
     * Returns the form to its idle state: fields unlocked, password cleared, focus and keyboard on
     * the password field.
     */
    override fun dismissDialog() {
        binding.password.apply {
            setBiometricEnabled(false)
            setText("")
            requestFocusFromTouch()
            AppUtils.showKeyboard(this)
        }
    }

    /**
     * Skipped when the style is INSIDE_ADAPTER; a missing style reads as null and so still
     * notifies. Otherwise the host hides progress and the banner and enables its buttons.
     */
    private fun notifyCallbacks() {
        if (style != Style.INSIDE_ADAPTER) {
            callbacks?.setProgressVisible(false)
            callbacks?.setBannerVisible(false)
            callbacks?.setButtonsEnabled(true)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = FragmentCredentialsBinding.inflate(inflater, container, false)
        .root

    override fun showSignIn() {
        binding.belowBanner.setText(R.string.kb_contact_us_text_reset_password)
    }

    override fun getUsername(): String =
        binding.username.text.toString()

    override fun getPassword(): String =
        binding.password.text.toString()

    override fun setButtonText(text: Int) {
        binding.retry.text = getString(text)
    }

    override fun showInfoDialog(tag: String, title: String, message: String) {
        showAlertDialog(
            tag,
            title,
            message,
            AlertButton(R.string.kb_alert_dialog_ok_text, -1)
        )
    }

    /**
     * Posts a WirelessSettingsEvent; onEvent below handles that event type and opens the system
     * wireless settings when this fragment is subscribed to the bus.
     */
    override fun clearErrors() {
        postEvent(WirelessSettingsEvent())
    }

    override fun showProgress() {
        setBiometricEnabled(true)
    }

    override fun setSubmitEnabled(isEnabled: Boolean) {
        binding.submitBtn.isEnabled = isEnabled
    }

    override fun setRetryVisible(isVisible: Boolean) {
        binding.retry.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    /**
     * Both fields are cleared before the host switches page; each setText also fires the text
     * watcher, so the presenter sees the inputs change.
     */
    override fun setPage(page: Int) {
        binding.username.setText("")
        binding.password.setText("")
        callbacks?.onPageSelected(page)
    }

    override fun getScreenName(): String =
        "Credentials Login"

    override fun showAlert(
        tag: String,
        titleResId: Int,
        msgResId: Int,
        vararg alertButton: AlertButton
    ) {
        super.showAlert(tag, titleResId, msgResId, *alertButton)
    }

    /**
     * Requires the host activity to be an UnauthenticatedActivity; under any other host the cast
     * throws ClassCastException.
     */
    override fun navigateBack() {
        (activity as UnauthenticatedActivity).showContactUs()
    }

    override fun onDismissed(tag: String) {
        presenter.handleDialogTag(tag)
    }

    override fun setTitleText(text: Int) {
        binding.submitBtn.setText(text)
    }

    override fun onButtonClicked(tag: String, button: Int) {
        presenter.handleDialogResult(tag, button)
    }

    private val binding: FragmentCredentialsBinding
        get() = fragmentCredentialsBinding

    /**
     * Read from the arguments on every access; null when no style extra was stored.
     */
    private val style: Style?
        get() = arguments?.getSerializable(extraStyleKey) as Style?

    /**
     * Implemented by the host to follow the credentials screen.
     */
    interface Callbacks : LoginScreenCallbacks {
        fun onPageSelected(page: Int)
    }

    /**
     * Event bus hook; ActivityNotFoundException is swallowed, so on a device without a wireless
     * settings screen the event has no effect.
     */
    @Subscribe
    fun onEvent(e: WirelessSettingsEvent) {
        try {
            startActivityForResult(
                Intent(Settings.ACTION_WIRELESS_SETTINGS),
                0
            )
        } catch (ex: ActivityNotFoundException) {
            // ignore
        }
    }

    fun onForgotPassword() {
        presenter.onNextClicked()
    }

    fun onForgotAccessNumber() {
        presenter.loadAccessNumberInfo()
    }

    fun submitCredentials() {
        presenter.submitCredentials()
    }

    /**
     * How the credentials screen is hosted.
     */
    enum class Style {
        WITHOUT_DRAWER,
        WITH_DRAWER,
        INSIDE_ADAPTER
    }

    companion object {
        /**
         * The key for the extra storing the [Style].
         */
        @JvmField
        val extraStyleKey = AppUtils.keyFor(BaseCredentialsFragment::class.java,
            "extra-style")

        /**
         * The key for the extra storing the [RegistrationType].
         */
        @JvmField
        val extraRegistrationTypeKey =
            AppUtils.keyFor(BaseCredentialsFragment::class.java, "extra-registration-type")
        /**
         * Every method is empty, so the host calls in notifyCallbacks and setPage do nothing after
         * detach.
         */
        private val NO_OP_CALLBACKS: Callbacks = object : Callbacks {
            override fun setProgressVisible(isProgressVisible: Boolean) {}
            override fun setCurrentStep(resId: Int) {}
            override fun onPageSelected(page: Int) {}
            override fun setButtonsEnabled(isButtonEnabled: Boolean) {}
            override fun setBannerVisible(isBannerVisible: Boolean) {}
            override fun showMessage(title: String) {}
        }

        private fun onSubmitClick(self: BaseCredentialsFragment, view: View) {
            self.submitCredentials()
        }

        /**
         * Retry button: posts a PlaceholderEvent on the fragment's event bus rather than calling
         * the presenter.
         */
        private fun onRegisterClick(self: BaseCredentialsFragment, view: View) {
            self.eventBus.post(UnauthenticatedActivity.PlaceholderEvent())
        }

        /**
         * Forgot link: asks the presenter to load access number info through onForgotAccessNumber.
         */
        private fun onForgotAccessNumberClick(self: BaseCredentialsFragment, view: View) {
            self.onForgotAccessNumber()
        }

        /**
         * Below-banner text: reaches presenter.onNextClicked through onForgotPassword.
         */
        private fun onResetPasswordClick(self: BaseCredentialsFragment, view: View) {
            self.onForgotPassword()
        }
    }
}
