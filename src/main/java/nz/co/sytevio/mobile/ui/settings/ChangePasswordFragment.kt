/*
 * Collects the current, new and confirmation passwords and passes them to an injected
 * PasswordChangePresenter, which drives the screen back through the PasswordChangeView callbacks
 * for loading, errors, policy text and submit visibility. The presenter's onFirstLaunch starts
 * GalteTorActivity for a result. A success is held in pendingResultOk until onResume calls
 * presenter.onShown, while any other result reports a cancel to the host listener. Edits in all
 * three fields go through one shared watcher that refreshes the confirm item and clears field
 * errors. Submission comes from the confirm menu item or the keyboard Done action.
 */
package nz.co.sytevio.mobile.ui.settings

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import app.base2.TrackedBaseFragment
import com.google.android.material.textfield.TextInputLayout
import app.ui.binding.ChangePasswordBinding
import javax.inject.Inject
import nz.co.sytevio.mobile.R
import nz.co.sytevio.mobile.ui.authentication.GalteTorActivity
import nz.co.sytevio.mobile.ui.dialogs.EmbeddedAlertDialogFragment
import nz.co.sytevio.mobile.ui.viewBinding
import app.ui.security.PasswordChangePresenter
import app.support.AppUtils
import app.text.TextWatcherAdapter

/**
 * Hosting context must implement ChangePasswordListener. The password-change check runs after
 * GalteTorActivity returns successfully.
 */
class ChangePasswordFragment : TrackedBaseFragment(), PasswordChangePresenter.PasswordChangeView {

    companion object {
        /**
         * No-op listener held before onAttach and after onDetach, so callbacks such as
         * onPasswordUpdated can call listener without a null check.
         */
        private val EMPTY_LISTENER: ChangePasswordListener = object : ChangePasswordListener {
            override fun onPasswordChanged() {}
            override fun onPasswordChangeCancelled() {}
        }
        private const val REQUEST_GALTETOR = 100
        /**
         * Same value as Android's Activity.RESULT_OK; also reused in pendingResultOk as the
         * "already consumed" marker.
         */
        private const val RESULT_OK = -1
    }

    /**
     * Set by injectChangePassword in onCreate; reading it earlier throws because it is lateinit.
     */
    @Inject lateinit var presenter: PasswordChangePresenter

    /**
     * Null until onCreateOptionsMenu runs, so the visibility calls below do nothing before the
     * menu exists.
     */
    private var confirmMenuItem: MenuItem? = null

    private var listener: ChangePasswordListener = EMPTY_LISTENER
    private val binding by viewBinding(ChangePasswordBinding::bind)
    /**
     * 0 means no result yet, REQUEST_GALTETOR means a success is waiting for onResume, and
     * RESULT_OK means it has been consumed.
     */
    private var pendingResultOk = 0

    interface ChangePasswordListener {
        fun onPasswordChanged()
        fun onPasswordChangeCancelled()
    }

    /**
     * Empties both new-password fields and moves focus and the keyboard to the first one so the
     * user can retype both.
     */
    override fun clearNewPasswords() {
        binding.newPasswordEditText.setText("")
        binding.confirmPasswordEditText.setText("")
        binding.newPasswordEditText.requestFocusFromTouch()
        AppUtils.showKeyboardForView(binding.newPasswordEditText)
    }

    /**
     * A successful return is only recorded here; onResume, which follows the activity result on
     * return, acts on it. Any non-OK result code for this request counts as a cancel.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            REQUEST_GALTETOR -> if (resultCode == RESULT_OK) {
                pendingResultOk = REQUEST_GALTETOR
            } else {
                listener.onPasswordChangeCancelled()
            }
            else -> super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        listener = AppUtils.cast(context, ChangePasswordListener::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection comes before super.onCreate and attachView, so presenter is initialised before
        // anything here uses it.
        screenInjector.injectChangePassword(this)
        super.onCreate(savedInstanceState)

        presenter.attachView(this)

        // Without this the options menu, and so the confirm item, is never created.
        setHasOptionsMenu(true)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_change_password, menu)

        confirmMenuItem = menu.findItem(R.id.action_confirm)
        // Visibility is recomputed from canSubmit because setSubmitEnabled calls made before the
        // menu existed were dropped.
        confirmMenuItem?.isVisible = presenter.canSubmit()
    }

    override fun clearCurrentPassword() {
        binding.passwordEditText.setText("")
        AppUtils.showKeyboardForView(binding.passwordEditText)
    }

    override fun onDetach() {
        super.onDetach()
        listener = EMPTY_LISTENER
    }

    override fun onOptionsItemSelected(menuItem: MenuItem): Boolean {
        val handled = when (menuItem.itemId) {
            R.id.action_confirm -> {
                presenter.submit(); true
            }
            else -> false
        }
        // Returns true when the confirm item handled the click; other items fall through to the
        // base class.
        return handled || super.onOptionsItemSelected(menuItem)
    }

    override fun onPause() {
        super.onPause()
        // Pairs with presenter.onResume in onResume.
        presenter.unregisterListener()
    }

    /**
     * Hides the spinner and shows the error layout with its retry button; the input containers
     * stay hidden as showLoading left them.
     */
    override fun showLoadError() {
        AppUtils.setVisibleAnimated(binding.progressBar, false)
        AppUtils.setVisibleAnimated(binding.connectionErrorBinding.errorLayout, true)
    }

    /**
     * Hides the form and the confirm item so nothing can be submitted while loading.
     */
    override fun showLoading() {
        AppUtils.setVisibleAnimated(binding.progressBar, true)
        AppUtils.setVisibleAnimated(binding.connectionErrorBinding.errorLayout, false)
        AppUtils.setVisibleAnimated(binding.currentPasswordContainer, false)
        AppUtils.setVisibleAnimated(binding.newPasswordContainer, false)
        AppUtils.setVisibleAnimated(binding.footerTextView, false)
        confirmMenuItem?.isVisible = false
    }

    override fun setSubmitEnabled(isEnabled: Boolean) {
        confirmMenuItem?.isVisible = isEnabled
    }

    override fun onResume() {
        super.onResume()
        presenter.onResume()
        // Example: GalteTorActivity returns -1, so onActivityResult sets 100; this resume sees
        // 100, stores -1 and calls onShown. Later resumes see -1 and skip it, so onShown runs once
        // for each successful result.
        if (pendingResultOk == REQUEST_GALTETOR) {
            pendingResultOk = RESULT_OK
            presenter.onShown()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Read back in onViewCreated through restoreState, which gets null on a first creation.
        presenter.saveState(outState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        view.contentDescription = getScreenName()

        presenter.restoreState(savedInstanceState)

        // All three fields share one watcher, so an edit in any of them refreshes the submit
        // state.
        binding.passwordEditText.addTextChangedListener(textWatcher)
        binding.newPasswordEditText.addTextChangedListener(textWatcher)
        binding.confirmPasswordEditText.addTextChangedListener(textWatcher)

        // Done on the last field submits just like the confirm item; other actions return false so
        // default handling goes on.
        binding.confirmPasswordEditText.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                presenter.submit()
                true
            } else {
                false
            }
        }

        // Retry goes through submit(), which calls presenter.onRetry rather than presenter.submit.
        binding.connectionErrorBinding.retryButton.setOnClickListener { submit() }
    }

    override fun onFirstLaunch() {
        // The result comes back in onActivityResult under REQUEST_GALTETOR.
        startActivityForResult(Intent(requireContext(), GalteTorActivity::class.java), REQUEST_GALTETOR)
    }

    /**
     * Brings the form back after loading, puts the policy text in the footer and focuses the
     * current-password field.
     */
    override fun showPasswordRequirements(policyMessage: String) {
        confirmMenuItem?.isVisible = presenter.canSubmit()
        AppUtils.setVisibleAnimated(binding.progressBar, false)
        AppUtils.setVisibleAnimated(binding.currentPasswordContainer, true)
        AppUtils.setVisibleAnimated(binding.newPasswordContainer, true)
        AppUtils.setVisibleAnimated(binding.footerTextView, true)
        binding.footerTextView.text = policyMessage
        binding.passwordEditText.requestFocusFromTouch()
    }

    private val textWatcher: TextWatcher = object : TextWatcherAdapter() {
        // Clears errors on the current and new password layouts only; the confirm field's layout
        // is left untouched.
        override fun afterTextChanged(s: Editable) {
            presenter.updateSubmitButton()
            binding.passwordLayout.clearError()
            binding.newPasswordLayout.clearError()
        }
    }

    /**
     * Receiver is nullable, so a missing layout is skipped; disabling the error also hides the
     * error line.
     */
    private fun TextInputLayout?.clearError() {
        if (this != null) {
            error = ""
            isErrorEnabled = false
        }
    }

    override fun getNewPassword(): String = binding.newPasswordEditText.text.toString()

    override fun getConfirmPassword(): String = binding.confirmPasswordEditText.text.toString()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_change_password, container, false)
    }

    override fun onPasswordUpdated() {
        listener.onPasswordChanged()
    }

    /**
     * message is a string resource id, resolved with getString.
     */
    override fun showCurrentPasswordError(message: Int) {
        binding.passwordLayout.error = getString(message)
    }

    public override fun showAlert(
        tag: String,
        titleResId: Int,
        messageResId: Int,
        vararg buttons: EmbeddedAlertDialogFragment.AlertButton
    ) {
        // Public override that forwards every argument, including the spread buttons, to the base
        // class.
        super.showAlert(tag, titleResId, messageResId, *buttons)
    }

    override fun onButtonClicked(tag: String, which: Int) {
        presenter.onAlertButtonClicked(tag, which)
    }

    override fun onDismissed(tag: String) {
        // Every alert dismissal goes to presenter.onAccountBlocked with the dialog's tag.
        presenter.onAccountBlocked(tag)
    }

    override fun getCurrentPassword(): String {
        return binding.passwordEditText.text.toString()
    }

    override fun getScreenName(): String? {
        // Also set as the root view's content description in onViewCreated.
        return "Change Password"
    }

    override fun showNewPasswordError(message: Int) {
        binding.newPasswordLayout.error = getString(message)
    }

    fun submit() {
        presenter.onRetry()
    }
}
