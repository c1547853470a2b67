/*
 * Lets the user enter and confirm a new password, acting as the view for UpdatePasswordPresenter.
 * The fragment passes lifecycle events (resume, pause, save and restore state) and input events
 * (text edits, submit button, IME Done) on to the presenter. The presenter then calls the view
 * methods to show loading, password requirements, errors and dialogs and to enable the submit
 * button. Outcomes go to the host activity through ResetPasswordListener, which is attached in
 * onAttach and replaced by a no-op in onDetach. onCreate injects the presenter before giving it
 * this view, and onViewCreated wires the inputs before asking the presenter for the submit
 * button's state.
 */
package nz.co.sytevio.mobile.ui.authentication.fragments

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import app.base2.TrackedBaseFragment
import com.google.android.material.textfield.TextInputLayout
import databinding.FragmentResetPasswordBinding
import javax.inject.Inject
import nz.co.sytevio.mobile.R
import nz.co.sytevio.mobile.ui.dialogs.EmbeddedAlertDialogFragment
import nz.co.sytevio.mobile.ui.viewBinding
import app.support.AppUtils.requireInstanceOf
import app.support.setVisibleAnimated
import app.text.TextWatcherAdapter
import app.auth.verification.UpdatePasswordPresenter

class ResetPasswordFragment : TrackedBaseFragment(), UpdatePasswordPresenter.UpdatePasswordView {

    /**
     * Valid only while the fragment's view exists; each member that touches the fields relies on
     * that.
     */
    private val fragmentResetPasswordBinding: FragmentResetPasswordBinding by viewBinding(
        FragmentResetPasswordBinding::bind
    )

    interface ResetPasswordListener {
        fun onResetSuccess()
        fun onResetCancelled()

    }

    /**
     * The no-op default means presenter callbacks that arrive while detached reach no activity.
     */
    private var listener: ResetPasswordListener = noOpListener

    /**
     * While loading, the progress bar replaces the submit button and both password fields are
     * disabled; false restores all three.
     */
    private fun setLoadingState(loading: Boolean) {
        setVisibleAnimated(fragmentResetPasswordBinding.progressBar, loading)
        setVisibleAnimated(fragmentResetPasswordBinding.submitButton, !loading)
        fragmentResetPasswordBinding.passwordFields.newPasswordEdit.isEnabled = !loading
        fragmentResetPasswordBinding.passwordFields.confirmPasswordEdit.isEnabled = !loading
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The hosting activity must implement ResetPasswordListener, since both outcome callbacks
        // go to it.
        listener = requireInstanceOf(context, ResetPasswordListener::class.java)
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)

        // Runs after onViewCreated, so the presenter restores its state once the inputs are wired.
        // On first creation it gets a null bundle.
        presenter.restoreState(savedInstanceState)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // presenter is lateinit, so it must be injected before setView. Using it earlier throws
        // UninitializedPropertyAccessException.
        screenInjector.injectResetPassword(this)
        presenter.setView(this)
    }

    @Inject
    lateinit var presenter: UpdatePasswordPresenter


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_reset_password, container, false)
    }

    override fun onDetach() {
        super.onDetach()
        // Drops the reference to the detached host.
        listener = noOpListener
    }


    override fun onResume() {
        super.onResume()
        // The presenter's resume and pause calls follow the fragment's own lifecycle, one for one.
        presenter.onResume()
    }

    override fun onPause() {
        super.onPause()
        presenter.onPause()
    }


    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Presenter state goes into the same bundle that onViewStateRestored later hands back.
        presenter.saveState(outState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // One watcher serves both fields, so any edit to either one calls
        // presenter.onInputChanged.
        fragmentResetPasswordBinding.passwordFields.newPasswordEdit.addTextChangedListener(passwordWatcher)
        fragmentResetPasswordBinding.passwordFields.confirmPasswordEdit.addTextChangedListener(passwordWatcher)
        fragmentResetPasswordBinding.passwordFields.confirmPasswordEdit.setOnEditorActionListener(
            TextView.OnEditorActionListener { textView, actionId, keyEvent ->
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    presenter.submitPassword()
                    return@OnEditorActionListener true
                }
                false
            }
        )

        fragmentResetPasswordBinding.submitButton.setOnClickListener { onSubmitClicked() }
        // Called after the listeners are set, so the presenter decides whether submit starts out
        // enabled.
        presenter.refreshSubmitButton()
    }

    private fun onSubmitClicked() {
        presenter.submitPassword()
    }


    /**
     * Built when the fragment is constructed, but it reads the binding only when text changes, and
     * by then the view exists.
     */
    private val passwordWatcher: TextWatcher = object : TextWatcherAdapter() {
        override fun afterTextChanged(s: Editable) {
            presenter.onInputChanged()
            val newPasswordLayout: TextInputLayout =
                fragmentResetPasswordBinding.passwordFields.kbNewPasswordInputlayout
            // Editing either field clears the error shown on the new-password layout.
            clearError(newPasswordLayout)
        }

        private fun clearError(textInputLayout: TextInputLayout) {
            // The error text is cleared and the error display is also turned off.
            textInputLayout.error = ""
            textInputLayout.isErrorEnabled = false
        }
    }

    override fun clearInputs() {
        // setText fires passwordWatcher, so clearing the fields also calls
        // presenter.onInputChanged and clears the error.
        fragmentResetPasswordBinding.passwordFields.newPasswordEdit.setText("")
        fragmentResetPasswordBinding.passwordFields.confirmPasswordEdit.setText("")
    }


    /**
     * Reverses hideProgress: the loading view and progress bar are hidden, while the requirements,
     * content and submit button are shown.
     */
    override fun showPasswordRequirements(message: String) {
        fragmentResetPasswordBinding.passwordFields.passwordRequirements.setMessage(message, false)
        setVisibleAnimated(fragmentResetPasswordBinding.loadingView, false)
        setVisibleAnimated(fragmentResetPasswordBinding.progressBar, false)
        setVisibleAnimated(fragmentResetPasswordBinding.passwordFields.requirementsContainer, true)
        setVisibleAnimated(fragmentResetPasswordBinding.contentGroup, true)
        setVisibleAnimated(fragmentResetPasswordBinding.submitButton, true)
    }

    override fun exitApp() {
        // The presenter's exitApp is passed to the host as onResetSuccess.
        listener.onResetSuccess()
    }

    override fun getNewPassword(): String? {
        // Gives the field text as a string, which is empty rather than null when nothing was
        // typed.
        return fragmentResetPasswordBinding.passwordFields.newPasswordEdit.text.toString()
    }

    override fun getConfirmPassword(): String? {
        return fragmentResetPasswordBinding.passwordFields.confirmPasswordEdit.text.toString()
    }

    override fun showProgress() {
            setLoadingState(true)
    }

    override fun hideProgress() {
        // Only the loading view stays visible; the content, requirements, progress bar and submit
        // button are hidden.
        setVisibleAnimated(fragmentResetPasswordBinding.loadingView, true)
        setVisibleAnimated(fragmentResetPasswordBinding.contentGroup, false)
        setVisibleAnimated(fragmentResetPasswordBinding.passwordFields.requirementsContainer, false)
        setVisibleAnimated(fragmentResetPasswordBinding.progressBar, false)
        setVisibleAnimated(fragmentResetPasswordBinding.submitButton, false)
    }

    override fun showAlertDialog(
        tag: String,
        titleResId: Int,
        msgResId: Int,
        vararg alertButton: EmbeddedAlertDialogFragment.AlertButton
    ) {
        // The spread operator passes the vararg buttons on unchanged.
        showAlert(tag, titleResId, msgResId, *alertButton)

    }


    override fun onPasswordUpdated() {
        // The presenter's onPasswordUpdated is passed to the host as onResetCancelled.
        listener.onResetCancelled()
    }

    override fun setSubmitEnabled(enabled: Boolean) {
        fragmentResetPasswordBinding.submitButton.isEnabled = enabled
    }

    override fun getAccountIdentifier(): String {
        // Returns the same literal that getScreenName returns.
        return "Reset Password"
    }


    override fun showError(errorId: Int) {
        // The resource id is turned into text and shown in the requirements view.
        fragmentResetPasswordBinding.passwordFields.passwordRequirements.setError(getString(errorId))
    }

    override fun onUpdateFinished() {
        // Ends the loading state that showProgress began and re-enables the fields.
        setLoadingState(false)
    }

    override fun getScreenName(): String {
        return "Reset Password"
    }

    override fun onDismissed(tag: String) {
        // The dialog tag goes back to the presenter so it can tell which alert was closed.
        presenter.onErrorDialogDismissed(tag)
    }

    companion object {
        /**
         * A single shared listener whose methods do nothing, used before attach and after detach.
         */
        private var noOpListener: ResetPasswordListener = object : ResetPasswordListener {
            override fun onResetSuccess() {
                // no-op
            }

            override fun onResetCancelled() {
                // no-op
            }
        }

    }
}
