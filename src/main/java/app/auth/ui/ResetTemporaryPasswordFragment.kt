/*
 * Drives the screen where the user replaces a temporary password: it shows the two password fields
 * and forwards every event to the injected presenter, and the presenter calls back through the
 * TemporaryPasswordView methods to read the inputs and switch what is visible. The view binding
 * exists only between onCreateView and onDestroyView, so every binding!! access must happen in
 * that window or it throws. The presenter is given its view in onCreate, its state is restored in
 * onViewCreated and saved in onSaveInstanceState, and its listener is released in onPause while
 * onResume calls presenter.onResume again.
 */
package app.auth.ui

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.auth.verification.TemporaryPasswordResetPresenter
import app.base2.TrackedBaseFragment
import app.support.AppUtils
import app.support.SubmitOnEditorAction
import app.text.TextWatcherAdapter
import app.ui.binding.ResetTemporaryPasswordBinding
import com.google.android.material.textfield.TextInputLayout
import javax.inject.Inject
import nz.co.sytevio.mobile.R
import nz.co.sytevio.mobile.infrastructure.states.unauthenticated.ResetPasswordState
import nz.co.sytevio.mobile.ui.dialogs.EmbeddedAlertDialogFragment

open class ResetTemporaryPasswordFragment : TrackedBaseFragment(), TemporaryPasswordResetPresenter.TemporaryPasswordView {

    @Inject
    lateinit var presenter: TemporaryPasswordResetPresenter

    /**
     * Set in onCreateView and cleared in onDestroyView; it is null whenever the fragment has no
     * view.
     */
    private var binding: ResetTemporaryPasswordBinding? = null

    interface Listener {
        fun onFinished()
    }

    /**
     * Stays null if the host context does not supply a Listener, and then showProgress does
     * nothing because it calls onFinished through a safe call.
     */
    private var listener: Listener? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        listener = AppUtils.cast(context, Listener::class.java)
    }

    /**
     * The continue button comes here, so the keyboard is hidden before submitting; the editor
     * action on the confirm field calls presenter.submit directly and skips this step.
     */
    fun submitForm() {
        AppUtils.hideKeyboardForActivity(activity)
        presenter.submit()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection has to come before setView, because presenter is lateinit and reading it
        // before injection throws UninitializedPropertyAccessException.
        screenInjector.injectResetTemporaryPassword(this)
        super.onCreate(savedInstanceState)
        presenter.setView(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = ResetTemporaryPasswordBinding.inflate(inflater, container, false)
        val headerContainer = binding!!.headerContainer
        headerContainer.apply {
            // The header is inflated without attaching it to a parent, and then added here, so
            // subclasses can supply a different header through createHeaderView.
            addView(createHeaderView(inflater, headerContainer))
        }
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onPause() {
        super.onPause()
        presenter.unregisterListener()
    }

    /**
     * Hides the progress bar and shows the connection error block, which has the retry button that
     * calls requestReset.
     */
    override fun resetState() {
        AppUtils.setVisibleAnimated(binding!!.progressBar, false)
        AppUtils.setVisibleAnimated(binding!!.connectionError.root, true)
    }

    /**
     * Shows the progress bar and hides the connection error, the header and the password fields.
     */
    override fun hideProgress() {
        AppUtils.setVisibleAnimated(binding!!.progressBar, true)
        AppUtils.setVisibleAnimated(binding!!.connectionError.root, false)
        AppUtils.setVisibleAnimated(binding!!.headerContainer, false)
        AppUtils.setVisibleAnimated(binding!!.credentialForm.newPasswordContainer, false)
    }

    /**
     * Reads the string stored by newInstance; the !! throws if the fragment was created without
     * that argument.
     */
    override fun getAccountIdentifier(): String = requireArguments().getString(extraResetTemporaryPassword)!!

    override fun onButtonClicked(tag: String, which: Int) {
        presenter.onAlertButtonClicked(tag, which)
    }

    override fun getScreenName() = "Reset Temporary Password"

    /**
     * The dismissed dialog's tag is passed to presenter.onAccountBlocked, which decides what the
     * tag means.
     */
    override fun onDismissed(tag: String) {
        presenter.onAccountBlocked(tag)
    }

    override fun onBackPressed(): Boolean {
        // Posts a false ResetPasswordResult on the event bus before the normal back handling runs,
        // so leaving by back counts as a reset that did not succeed.
        eventBus.post(ResetPasswordState.ResetPasswordResult(false))
        return super.onBackPressed()
    }

    override fun onResume() {
        super.onResume()
        setTitle(R.string.create_password_title)
        presenter.onResume()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        presenter.saveState(outState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.contentDescription = getScreenName()

        // State is restored before canSubmit is read below, so the button's initial enabled state
        // matches the restored inputs.
        presenter.restoreState(savedInstanceState)

        binding!!.apply {
            continueButton.isEnabled = presenter.canSubmit()

            credentialForm.apply {
                // Both fields share one watcher, so a change in either one re-checks the submit
                // button.
                newPasswordEditText.addTextChangedListener(textWatcher)
                confirmPasswordEditText.addTextChangedListener(textWatcher)
                confirmPasswordEditText.setOnEditorActionListener(object : SubmitOnEditorAction(this@ResetTemporaryPasswordFragment) {
                    override fun onSubmit() {
                        presenter.submit()
                    }
                })
            }
            connectionError.retryButton.setOnClickListener {
                requestReset()
            }
            continueButton.setOnClickListener {
                submitForm()
            }
        }
    }

    override fun getNewPassword(): String {
        return binding!!.credentialForm.newPasswordEditText.text.toString()
    }

    override fun getConfirmPassword(): String {
        return binding!!.credentialForm.confirmPasswordEditText.text.toString()
    }

    override fun setSubmitEnabled(enabled: Boolean) {
        binding!!.continueButton.isEnabled = enabled
    }

    override fun showError(messageResId: Int) {
        // The error is always shown on the new-password layout, and the shared text watcher clears
        // it on the next edit in either field.
        binding!!.credentialForm.newPasswordLayout.error = getString(messageResId)
    }

    override fun clearInputs() {
        binding!!.credentialForm.apply {
            // Each setText fires textWatcher, which updates the submit button and clears the
            // new-password error.
            newPasswordEditText.setText("")
            confirmPasswordEditText.setText("")
            newPasswordEditText.requestFocusFromTouch()
            AppUtils.showKeyboard(newPasswordEditText)
        }
    }

    override fun showProgress() {
        // Hands control to the host through Listener.onFinished and changes no views here.
        listener?.onFinished()
    }

    /**
     * Shows the password form with the given complexity text, hides the progress bar and puts
     * focus on the new-password field.
     */
    override fun showNewTemporaryPassword(complexityDescription: String) {
        binding!!.apply {
            credentialForm.apply {
                passwordRules.setMessage(complexityDescription, false)
            }
            AppUtils.setVisibleAnimated(progressBar, false)
            AppUtils.setVisibleAnimated(newPasswordContainer, true)
            AppUtils.setVisibleAnimated(credentialForm.newPasswordContainer, true)
            AppUtils.setVisibleAnimated(headerContainer, true)
            credentialForm.newPasswordEditText.requestFocusFromTouch()
        }
    }

    override fun showAlertDialog(tag: String, titleResId: Int, messageResId: Int, vararg buttons: EmbeddedAlertDialogFragment.AlertButton) {
        showAlert(tag, titleResId, messageResId, *buttons)
    }

    /**
     * Held in a field so that one instance is attached to both password fields in onViewCreated.
     */
    private val textWatcher: TextWatcher = object : TextWatcherAdapter() {
        override fun afterTextChanged(s: Editable) {
            presenter.updateSubmitButton()
            clearError(binding!!.credentialForm.newPasswordLayout)
        }

        private fun clearError(layout: TextInputLayout?) {
            layout?.apply {
                // Setting isErrorEnabled to false after clearing the text also removes the space
                // the layout keeps for the error line.
                error = ""
                isErrorEnabled = false
            }
        }
    }

    protected open fun createHeaderView(layoutInflater: LayoutInflater, container: ViewGroup?): View {
        return layoutInflater.inflate(R.layout.layout_reset_temp_password_header, container, false)
    }

    fun requestReset() {
        presenter.onRetry()
    }

    companion object Factory {
        /**
         * The same key is used by newInstance to write the argument and by getAccountIdentifier to
         * read it.
         */
        val extraResetTemporaryPassword: String = AppUtils.keyFor(ResetTemporaryPasswordFragment::class.java, "extra-reset-temporary-password")

        /**
         * The value stored under the key is the one getAccountIdentifier later returns as a
         * String.
         */
        fun newInstance(temporaryPassword: String): Fragment {
            val bundle = Bundle().apply {
                putSerializable(extraResetTemporaryPassword, temporaryPassword)
            }
            return ResetTemporaryPasswordFragment().apply {
                arguments = bundle
            }
        }
    }
}
