/*
 * Acts as the view for an injected presenter on a screen with two text fields, a verify button and
 * an info image, and passes every input event to that presenter. Edits in either field call
 * onInputChanged. The button calls submitWithFlag with the guest flag, and the keyboard action on
 * the second field calls submit. The presenter drives the UI back through the view methods:
 * loading state, the submit button, dialogs and a success callback that goes to the host's
 * ValidationListener. The presenter's state is saved with the fragment and restored in two steps
 * as the view is rebuilt.
 */
package nz.co.sytevio.mobile.ui.authentication.fragments

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.text.Editable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.StringRes
import androidx.fragment.app.activityViewModels
import app.base2.BaseFragment
import app.support.AppUtils
import app.support.SubmitOnEditorAction
import app.ui.binding.CredentialsBinding
import app.text.TextWatcherAdapter
import app.ui.unauthenticated.LoginScreenCallbacks
import javax.inject.Inject
import nz.co.sytevio.mobile.R
import nz.co.sytevio.mobile.ui.viewBinding
import nz.co.sytevio.mobile.ui.authentication.presenters.ValidateMobileNumberPresenter
import nz.co.sytevio.mobile.ui.dialogs.EmbeddedAlertDialogFragment.AlertButton
import nz.co.sytevio.mobile.ui.unauthenticated.UnauthenticatedActivity
import unauthenticated.toolbar.UnauthenticatedViewModel

class ValidateMobileNumberFragment : BaseFragment(), ValidateMobileNumberPresenter.MobileNumberView {

    private val binding: CredentialsBinding by viewBinding(CredentialsBinding::bind)

    @Inject
    lateinit var presenter: ValidateMobileNumberPresenter

    private val viewModel: UnauthenticatedViewModel by activityViewModels()
    /**
     * Starts as the no-op listener, so a success reported before attach or after detach does
     * nothing and needs no null check.
     */
    private var listener = EMPTY_LISTENER
    private var navigator: LoginScreenCallbacks? = null
    private var isGuest = false

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(
            R.layout.fragment_validate_mobile_number,
            container,
            false
        )
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host context must implement both ValidationListener and LoginScreenCallbacks, and
        // each is stored for later callbacks.
        listener = AppUtils.requireInstanceOf(
            context,
            ValidationListener::class.java
        )
        navigator =
            AppUtils.requireInstanceOf(context, LoginScreenCallbacks::class.java)
    }

    override fun onDetach() {
        super.onDetach()
        // Swapping in no-op objects drops the references to the detached activity, so any later
        // callbacks land on empty implementations.
        listener = EMPTY_LISTENER
        navigator = LoginScreenCallbacks.NoOpLoginScreenCallbacks()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection must run before setView because presenter is lateinit, and reading it earlier
        // throws UninitializedPropertyAccessException.
        getScreenInjector().injectValidateMobileNumber(this)
        presenter.setView(this)
        val args = arguments
        // This is false when there are no arguments or when the key is absent, because getBoolean
        // defaults to false.
        isGuest = args != null && args.getBoolean("is_guest")
    }

    override fun onPause() {
        super.onPause()
        presenter.onPause()
    }

    override fun onResume() {
        super.onResume()
        presenter.onResume()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        presenter.saveState(outState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Any change to either field lets the presenter re-check the input, for example to call
        // setSubmitEnabled.
        binding.accessNumberEdit.addTextChangedListener(object : TextWatcherAdapter() {
            override fun afterTextChanged(s: Editable) {
                presenter.onInputChanged()
            }
        })
        binding.mobileNumberEdit.addTextChangedListener(object : TextWatcherAdapter() {
            override fun afterTextChanged(s: Editable) {
                presenter.onInputChanged()
            }
        })
        // The keyboard action calls submit(), while the verify button calls
        // submitWithFlag(isGuest), so only the button path passes the guest flag.
        binding.mobileNumberEdit.setOnEditorActionListener(object : SubmitOnEditorAction(this) {
            override fun onSubmit() {
                presenter.submit()
            }
        })
        binding.verifyButton.setOnClickListener { submitValidation() }
        binding.accessNumberInfoImage.setOnClickListener { cancelValidation() }
        // Restoring runs after the listeners are attached, so any text the presenter restores also
        // reaches onInputChanged.
        presenter.restoreState(savedInstanceState)
        if (activity is UnauthenticatedActivity) {
            viewModel.showCloseToolbarNoHelp()
        }
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        // This second restore runs after the framework has restored view state, which happens
        // after onViewCreated.
        presenter.restoreStateOnly(savedInstanceState)
    }

    /**
     * This value comes from accessNumberEdit, while getVerificationCode reads mobileNumberEdit.
     */
    override fun getMobileNumber(): String =
        binding.accessNumberEdit.text.toString()

    override fun getVerificationCode(): String {
        return binding.mobileNumberEdit.text.toString()
    }

    /**
     * When loading is true, the progress indicator shows, the button hides and both fields are
     * disabled so input can't change while a request is pending.
     */
    private fun setLoading(loading: Boolean) {
        AppUtils.setVisibleAnimated(binding.progressIndicator, loading)
        AppUtils.setVisibleAnimated(binding.verifyButton, !loading)
        binding.accessNumberEdit.isEnabled = !loading
        binding.mobileNumberEdit.isEnabled = !loading
    }

    override fun setSubmitEnabled(enabled: Boolean) {
        binding.verifyButton.isEnabled = enabled
    }

    /**
     * Under the given tag, this shows the access-number info alert with one OK button, and through
     * the showAlert override it also clears the loading state.
     */
    override fun removeDialog(tag: String) {
        showAlert(
            tag,
            R.string.access_number_info_title,
            R.string.access_number_info_message,
            AlertButton(R.string.kb_alert_dialog_ok_text, DialogInterface.BUTTON_POSITIVE)
        )
    }

    override fun showInfoDialog(tag: String, title: String, message: String) {
        showAlertDialog(
            tag,
            title,
            message,
            AlertButton(R.string.kb_alert_dialog_ok_text, DialogInterface.BUTTON_POSITIVE)
        )
    }

    /**
     * The cast throws ClassCastException if the host activity is not an UnauthenticatedActivity.
     */
    override fun navigateBack() {
        (activity as UnauthenticatedActivity).showContactUs()
    }

    override fun onValidationSucceeded(username: String, mobile: String) {
        // Loading is cleared before the listener is told, so the UI is usable again if the host
        // stays on this screen.
        setLoading(false)
        listener.onValidationSucceeded(username, mobile)
    }

    override fun showProgress() {
        setLoading(true)
    }

    /**
     * Every alert shown through this fragment ends the loading state, so errors reported as alerts
     * re-enable the inputs.
     */
    override fun showAlert(
        tag: String,
        @StringRes titleResId: Int,
        @StringRes msgResId: Int,
        vararg buttons: AlertButton
    ) {
        super.showAlert(tag, titleResId, msgResId, *buttons)
        setLoading(false)
    }

    /**
     * Dialog results are passed to the presenter by tag, and the presenter decides what each tag
     * and button means.
     */
    override fun onButtonClicked(tag: String, which: Int) {
        presenter.onDialogResult(tag, which)
    }

    override fun onDismissed(tag: String) {
        presenter.onDialogDismissed(tag)
    }

    interface ValidationListener {
        fun onValidationSucceeded(
            accessNumber: String, verificationCode: String
        )
    }

    /**
     * Wired to the info image, this asks the presenter to load the access-number info.
     */
    fun cancelValidation() {
        presenter.loadAccessNumberInfo()
    }

    fun submitValidation() {
        presenter.submitWithFlag(isGuest)
    }

    companion object {
        // Used while no activity listener is attached
        private val EMPTY_LISTENER: ValidationListener =
            object : ValidationListener {
                override fun onValidationSucceeded(accessNumber: String, verificationCode: String) {}
            }
    }
}
