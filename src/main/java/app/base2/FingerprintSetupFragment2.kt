/*
 * Runs the fingerprint setup screen. View events go to the injected FingerprintLoginPresenter: the
 * switch toggle, the terms link, the main button and the connection retry button. The presenter
 * calls back through the BiometricSetupPresenter and RetryListener methods to update the views.
 * Calls must come in order: onCreate injects dependencies and registers this fragment as the
 * presenter's listener, onViewCreated restores the loading flag before giving the saved state to
 * the presenter, and the presenter is started in onResume and stopped in onPause. The shared
 * loading and restoring flags decide whether the button or the progress bar shows and whether
 * visibility changes animate.
 */
package app.base2

import android.hardware.biometrics.BiometricPrompt
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.biometric2.AnalyticsDelegateHolder
import app.biometric2.BiometricSetupPresenter
import app.extensions.setCompoundDrawablesIcons
import app.fingerprint2.FingerprintLoginPresenter
import app.fingerprint3.FingerprintConfirmationFragment
import app.support.AppUtils
import app.support.KeystoreSigner
import app.ui.binding.FingerprintSetupBinding
import biometric.BiometricCallback
import biometric.auth.CancellationSignalFactory
import javax.inject.Inject
import nz.co.sytevio.mobile.R
import nz.co.sytevio.mobile.ui.authentication.dialogs.BiometricViewDelegate
import transactions.AlertDialogHelper

abstract class FingerprintSetupFragment2 : TrackedBaseFragment(), BiometricSetupPresenter, FingerprintConfirmationFragment.RetryListener  {

    @Inject
    lateinit var alertDialogHelper: AlertDialogHelper

    @Inject
    lateinit var navigator: KeystoreSigner

    @Inject
    lateinit var biometricHelper: CancellationSignalFactory

    @Inject
    lateinit var fingerprintPresenter: FingerprintLoginPresenter

    /**
     * Holds the inflated views from onCreateView until onDestroyView, which clears it so the
     * fragment does not keep a destroyed view hierarchy.
     */
    private var _binding: FingerprintSetupBinding? = null

    /**
     * Throws a NullPointerException if used before onCreateView or after onDestroyView, so
     * presenter callbacks that touch views must arrive while the view exists.
     */
    private val binding: FingerprintSetupBinding
        get() = _binding!!

    private var biometricViewDelegate:BiometricViewDelegate = BiometricViewDelegate()

    /**
     * Set in onCreate when the fragment is recreated from saved state; showError reads it to turn
     * off fade animations.
     */
    private var restoring: Boolean = false

    /**
     * True while the progress bar stands in for the main button; it is saved in
     * onSaveInstanceState and read back in onViewCreated.
     */
    private var loading: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // inject Dagger 2
        screenInjector.injectFingerprintSetup(this)
        //Hook this fragment up with its presenter
        fingerprintPresenter.setListener(this)
        // Only a non-null saved bundle marks a recreation; on a first launch restoring stays
        // false.
        if (savedInstanceState != null) {
            restoring = true
        }
    }

    /**
     * Exposes the same presenter instance through the AnalyticsDelegateHolder type.
     */
    val presenterContract: AnalyticsDelegateHolder
        get() = fingerprintPresenter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        _binding = FingerprintSetupBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    protected fun applyPrimaryButtonStyle() {
        binding.skipOrAcceptButton.setBackgroundResource(R.drawable.bg_primary_button)
        binding.skipOrAcceptButton.setTextColor(resources.getColor(R.color.color_primary_variant))
        binding.skipOrAcceptButton.setText(R.string.fingerprint_button_on_text)
    }

    protected fun applySecondaryButtonStyle() {
        binding.skipOrAcceptButton.setBackgroundResource(R.drawable.bg_secondary_button)
        binding.skipOrAcceptButton.setTextColor(resources.getColor(R.color.secondary_label_color))
        binding.skipOrAcceptButton.setText(R.string.fingerprint_button_off_text)
    }

    override fun getScreenName(): String =
        "Set Up Fingerprint"

    /**
     * The message is parsed as HTML, and animation is skipped when restoring so a recreated screen
     * appears at once. While loading is true the button and progress bar are left alone, so an
     * error that arrives after onSkip does not bring the button back.
     */
    override fun showError(message: String) {
        val animate = !restoring
        AppUtils.fadeVisibility(binding.mainContainer, true, animate)
        AppUtils.fadeVisibility(binding.titleTextView, true, animate)
        binding.disclaimerTextView.text = AppUtils.fromHtml(message)
        if (!loading) {
            AppUtils.fadeVisibility(binding.skipOrAcceptButton, true, animate)
            AppUtils.fadeVisibility(binding.bottomProgressBar, false, animate)
        }
    }

    override fun showInfo(error: String) {
        AppUtils.fadeVisibility(binding.biometricSetupErrorTextView, true, true)
        binding.biometricSetupErrorTextView.text = error
    }

    /**
     * The presenter is stopped here and started again in onResume, so its running state follows
     * whether the fragment is resumed.
     */
    override fun onPause() {
        super.onPause()
        fingerprintPresenter.onStop()
    }

    override fun onResume() {
        super.onResume()
        fingerprintPresenter.onStart()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Persists the loading flag so the progress state survives recreation.
        outState.putBoolean(EXTRA_IS_LOADING_KEY, loading)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val termsConditionsTextView = binding.termsConditionsTextView
        termsConditionsTextView.setCompoundDrawablesIcons(0, 0, AppUtils.getThemeResourceId(
                binding.termsConditionsTextView.context, R.attr.drawerOpenExternalDrawable), 0)
        // The listener fires when the checked value actually changes, including a change made from
        // code in setVisible.
        binding.fingerprintSwitch.setOnCheckedChangeListener { _, _ -> onToggleChanged() }
        if (savedInstanceState != null) {
            // loading is assigned from the saved bundle after this call, so the saved value
            // decides the result; if it is true, setLoadingState(true) shows the progress bar and
            // disables the switch.
            setLoading(binding.fingerprintSwitch.isChecked)
            loading = savedInstanceState.getBoolean(EXTRA_IS_LOADING_KEY)
            if (loading) {
                setLoadingState(true)
            }
        }
        // The presenter restores its state only after the loading flag is back, and click
        // listeners are bound last so no click reaches the presenter before that.
        fingerprintPresenter.onRestoreState(savedInstanceState)
        bindClickListeners()
    }

    /**
     * Shows an unexpected-error dialog and leaves the loading state, so the button and switch are
     * usable again.
     */
    override fun onComplete() {
        AppUtils.showUnexpectedError(alertDialogHelper)
        setLoadingState(false)
    }

    /**
     * The terms link leads to onTermsClicked, the main button to the presenter's onResume, and the
     * retry button shows progress and then calls onDisclaimerClicked.
     */
    private fun bindClickListeners() {
        binding.termsConditionsTextView.setOnClickListener { view -> dispatchPrimaryClick(view) }
        binding.skipOrAcceptButton.setOnClickListener { view -> dispatchSecondaryClick(view) }
        binding.connectionErrorContainer.retryButton.setOnClickListener { view -> dispatchTertiaryClick(view) }
    }

    private fun dispatchPrimaryClick(view: View) {
        onPrimaryClicked(view)
    }

    private fun dispatchSecondaryClick(view: View) {
        onSecondaryClicked(view)
    }

    private fun dispatchTertiaryClick(view: View) {
        onTertiaryClicked(view)
    }

    private fun onToggleChanged() {
        fingerprintPresenter.setFingerprintEnabled(binding.fingerprintSwitch.isChecked)
    }

    private fun onPrimaryClicked(view: View) {
        fingerprintPresenter.onTermsClicked()
    }

    private fun onSecondaryClicked(view: View) {
        fingerprintPresenter.onResume()
    }

    private fun onTertiaryClicked(view: View) {
        // Swaps the connection error container for the progress bar before calling the presenter
        // again; showConnectionError does the reverse swap.
        AppUtils.showAndHide(binding.bottomProgressBar, binding.connectionErrorContainer.root)
        fingerprintPresenter.onDisclaimerClicked()
    }

    /**
     * Only clears the flag; the button and progress bar are not swapped back here.
     */
    override fun showFingerprintPrompt() {
        loading = false
    }

    override fun onCancel() {
        AppUtils.fadeVisibility(binding.biometricSetupErrorTextView, false, true)
    }

    override fun showConnectionError() {
        AppUtils.showAndHide(binding.connectionErrorContainer.root, binding.bottomProgressBar)
    }

    /**
     * Invoked by the confirmation dialog's retry action; it submits the login again through the
     * presenter.
     */
    override fun onRetry() {
        fingerprintPresenter.submitLogin()
    }

    override fun onSuccess() {
        showConfirmationDialog()
    }

    override fun onSkip() {
        setLoadingState(true)
    }

    override fun setVisible(visible: Boolean) {
        binding.fingerprintSwitch.isChecked = visible
    }

    /**
     * The tag lookup stops a second confirmation dialog from opening when onSuccess runs again or
     * the child fragment manager has already restored the dialog.
     */
    private fun showConfirmationDialog() {
        val dialogTag = AppUtils.keyFor(FingerprintSetupFragment2::class.java, "confirmation-dialog")
        val fragmentManager = childFragmentManager
        if (fragmentManager.findFragmentByTag(dialogTag) == null) {
            FingerprintConfirmationFragment().show(fragmentManager, dialogTag)
        }
    }

    /**
     * Keeps the flag, the button and progress-bar swap, and the switch's enabled state in step;
     * for example, false shows the button, hides the progress bar and enables the switch.
     */
    private fun setLoadingState(isLoading: Boolean) {
        loading = isLoading
        if (isLoading) {
            AppUtils.showAndHide(binding.bottomProgressBar, binding.skipOrAcceptButton)
        } else {
            AppUtils.showAndHide(binding.skipOrAcceptButton, binding.bottomProgressBar)
        }
        binding.fingerprintSwitch.isEnabled = !isLoading
    }

    /**
     * On success it asks the presenter to log in, errors go to the presenter with their code and
     * text, and reset, failed attempts and help messages are ignored.
     */
    private val promptCallback = object : BiometricCallback {
        override fun onReset() {
        }

        override fun onSuccess(result: BiometricPrompt.AuthenticationResult) {
            fingerprintPresenter.onLoginClicked()
        }

        override fun onFailed() {

        }

        override fun onHelp(helpCode: Int, helpString: CharSequence) {

        }

        override fun onError(errorCode: Int, errString: CharSequence) {
            fingerprintPresenter.onAuthError(errorCode, errString)
        }
    }



    companion object {

        private val EXTRA_IS_LOADING_KEY = AppUtils.keyFor(FingerprintSetupFragment2::class.java, "extra-is-loading")
    }

}
