/*
 * Drives a PIN entry screen with an optional biometric prompt and leaves the decisions to an
 * injected BiometricAuthDelegate presenter. The fragment gives the presenter an anonymous
 * FingerprintViewBase, which maps its view callbacks onto this fragment's views, listener and
 * dialogs, and it registers itself as the PIN view. Lifecycle and window-focus events go to the
 * presenter, and a prompt is requested only while the fragment is both resumed and focused. Crypto
 * authentication wraps the presenter's listener in a BiometricCallbackAdapter, which turns a
 * platform result into a CryptoSignatureProvider.
 */
package app.auth.ui

import android.content.Context
import android.hardware.biometrics.BiometricPrompt
import android.os.Bundle
import android.os.Handler
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageButton
import androidx.core.os.CancellationSignal
import app.auth.verification.BiometricAuthDelegate
import app.biometric.BiometricPromptConfig
import app.biometric2.BiometricAuthDelegateState
import nz.co.sytevio.mobile.R.id as ResourceIds
import app.fingerprint.FingerprintViewBase
import app.support.AppUtils
import app.support.KeystoreSigner
import twofactor.TwoFactorProgressView
import biometric.BiometricCallback
import biometric.BiometricResultListener
import biometric.auth.CryptoSignatureProvider
import javax.inject.Inject
import nz.co.sytevio.mobile.R
import nz.co.sytevio.mobile.ui.authentication.dialogs.BiometricViewDelegate
import nz.co.sytevio.mobile.ui.dialogs.EmbeddedAlertDialogFragment
import nz.co.sytevio.mobile.ui.unauthenticated.UnauthenticatedActivity

class PinAuthenticationFragment : PinFragment(), TwoFactorProgressView {
    @Inject
    lateinit var presenter: BiometricAuthDelegate

    @Inject
    lateinit var kbKeyPairGenerator: KeystoreSigner

    private val biometricViewDelegate = BiometricViewDelegate()
    private var hasWindowFocus = false
    private var resumed = false
    protected lateinit var handler: Handler

    /**
     * Injection has to run before presenter is used, and setState comes before attachView. For
     * example, a recreated fragment whose saved flag is true uses that value over its arguments,
     * while a first creation falls back to createPresenterArgs.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        screenInjector.injectPinAuthentication(this)
        // State is set before the view is attached. The first-time flag comes from the saved state
        // when present, otherwise from the arguments.
        presenter.setState(
            savedInstanceState?.let {
                BiometricAuthDelegateState(
                    it.getBoolean(EXTRA_DISABLE_FIRST_TIME_BIOMETRIC_PROMPT, readDisableFlag())
                )
            } ?: createPresenterArgs()
        )
        presenter.attachView(viewDelegate)
        presenter.setPinView(this)
        // The delegate's getHandler reads this lateinit field, so any call to it before this line
        // throws UninitializedPropertyAccessException.
        handler = Handler()
    }

    /**
     * This property is initialized at construction, before onCreate, so it already exists when
     * passed to attachView. As written, navigateToSettings shakes, clearErrors cancels through the
     * listener, dismissDialog completes, onIconAction starts the presenter and
     * onStartAuthentication stops it.
     */
    private val viewDelegate: FingerprintViewBase = object : FingerprintViewBase() {
        override fun getIconButton(): AppCompatImageButton {
            return requireView().findViewById(ResourceIds.kbPinBiometricsButton)
        }

        override fun getDefaultIconRes(): Int {
            return R.drawable.ic_fingerprint_white_48dp
        }

        override fun getErrorIconRes(): Int {
            return R.drawable.ic_fingerprint_alert_48dp
        }

        override fun getHostContext(): Context? {
            return context
        }

        override fun clearError() {
            super.clearError()
            requireView().findViewById<TextView>(ResourceIds.pinLoginTitle)
                .setText(R.string.kb_pin_login_title_text)
        }

        override fun showNotNow() {
            super.showNotNow()
            requireView().findViewById<TextView>(ResourceIds.pinLoginTitle)
                .setText(R.string.kb_pin_login_title_fingerprint_text)
        }

        override fun getHintView(): TextView? {
            return view?.findViewById(ResourceIds.pinHint)
        }

        override fun getHandler(): Handler {
            return this@PinAuthenticationFragment.handler
        }

        override fun navigateToSettings() {
            vibrateAndShake()
        }

        override fun clearErrors() {
            fragmentListener?.onCancel()
        }

        // Both hooks do nothing once the fragment has no view, since the overridden
        // setInputEnabled may call requireView.
        override fun onShowComplete() {
            if (view != null) resetPin(-1)
        }

        override fun onHideComplete() {
            if (view != null) setInputEnabled(false)
        }

        // The host activity must be an UnauthenticatedActivity; with any other host, this cast
        // throws ClassCastException.
        override fun showSetupPrompt() {
            (activity as UnauthenticatedActivity).showContactUs()
        }

        override fun dismissDialog() {
            fragmentListener?.onComplete()
        }

        override fun onIconAction() {
            presenter!!.onStart()
        }

        override fun showAlert(
            tag: String,
            titleResId: Int,
            msgResId: Int,
            vararg buttons: EmbeddedAlertDialogFragment.AlertButton
        ) {
            this@PinAuthenticationFragment.showAlert(tag, titleResId, msgResId, *buttons)
        }

        // With a null context nothing starts and the callback is never invoked. Otherwise the
        // config bundles the context, the keystore signer, the adapted callback, the cancellation
        // signal, the dialog title and a null final argument.
        override fun authenticateWithCrypto(
            callback: BiometricResultListener,
            cancellationSignal: CancellationSignal
        ) {
            getHostContext()?.let {
                val nativeCallback = createPresenterCallback(callback)
                val args = BiometricPromptConfig(
                    it,
                    kbKeyPairGenerator,
                    nativeCallback,
                    cancellationSignal,
                    R.string.kb_fingerprint_dialog_title,
                    null
                )
                biometricViewDelegate.authenticate(args)
            }
        }

        override fun onStartAuthentication() {
            presenter.onStop()
        }
    }

    /**
     * This runs after the base class updates, so the presenter receives the current isInputEnabled
     * and isPinEmpty values.
     */
    override fun updateSubmitButton() {
        super.updateSubmitButton()
        presenter.setBiometricState(isInputEnabled, isPinEmpty)
    }

    override fun setInputEnabled(inputEnabled: Boolean) {
        super.setInputEnabled(inputEnabled)
        // The PIN hint fades only while the presenter reports itself enabled; otherwise the hint
        // is left as it is.
        if (presenter.isEnabled()) {
            AppUtils.fadeVisibility(
                requireView().findViewById<TextView>(ResourceIds.pinHint),
                inputEnabled,
                false
            )
        }
    }

    /**
     * Clearing resumed stops updateBiometricPrompt from requesting a prompt while paused, even if
     * focus changes.
     */
    override fun onPause() {
        super.onPause()
        resumed = false
        presenter.onPause()
    }

    /**
     * Whichever of focus or resume arrives last triggers the prompt. For example, onResume without
     * focus does nothing, then focus true here calls onAuthenticateClicked, while focus false
     * never does.
     */
    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        hasWindowFocus = hasFocus
        updateBiometricPrompt()
    }

    override fun onResume() {
        super.onResume()
        resumed = true
        presenter.onResume()
        updateBiometricPrompt()
        presenter.setAuthenticationEnabled(true)
    }

    /**
     * Stores the presenter's current first-time flag so that onCreate restores it in preference to
     * the arguments.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        val disableFirstTime = presenter.getState().shouldDisableFirstTimeBiometricPrompt
        outState.putBoolean(EXTRA_DISABLE_FIRST_TIME_BIOMETRIC_PROMPT, disableFirstTime)
    }

    private fun readDisableFlag(): Boolean {
        // Comparing with true turns absent arguments into false.
        return arguments?.getBoolean(EXTRA_DISABLE_FIRST_TIME_BIOMETRIC_PROMPT, false) == true
    }

    // Biometric authentication starts only while the fragment is resumed and has window focus.
    private fun updateBiometricPrompt() {
        if (hasWindowFocus && resumed) {
            presenter.onAuthenticateClicked()
        }
    }

    /**
     * Dialog button presses are passed to the presenter by tag after the base handling.
     */
    override fun onButtonClicked(tag: String, which: Int) {
        super.onButtonClicked(tag, which)
        presenter.onDialogResult(tag, which)
    }

    override fun onDismissed(tag: String) {
        super.onDismissed(tag)
        presenter.isDialogTagShown(tag)
    }

    private fun createPresenterArgs(): BiometricAuthDelegateState {
        return BiometricAuthDelegateState(readDisableFlag())
    }

    /**
     * showLoading and hideLoading differ only in the second argument given to fadeVisibility for
     * the biometrics button.
     */
    override fun showLoading() {
        AppUtils.fadeVisibility(
            requireView().findViewById<AppCompatImageButton>(ResourceIds.kbPinBiometricsButton),
            true,
            true
        )
    }

    override fun hideLoading() {
        AppUtils.fadeVisibility(
            requireView().findViewById<AppCompatImageButton>(ResourceIds.kbPinBiometricsButton),
            false,
            true
        )
    }

    /**
     * Adapts platform biometric events to the presenter's listener. Success wraps the result's
     * crypto object in a CryptoSignatureProvider, while error, help, failure and reset pass
     * through unchanged.
     */
    private class BiometricCallbackAdapter constructor(private val presenterCallback: BiometricResultListener) :
        BiometricCallback {
        override fun onSuccess(result: BiometricPrompt.AuthenticationResult) {
            val cryptoObject = result.cryptoObject
            val cryptoProvider = CryptoSignatureProvider(cryptoObject)
            presenterCallback.onSuccess(cryptoProvider)
        }

        override fun onError(errorCode: Int, errString: CharSequence) {
            presenterCallback.onError(errorCode, errString)
        }

        override fun onHelp(helpCode: Int, helpString: CharSequence) {
            presenterCallback.onHelp(helpCode, helpString)
        }

        override fun onFailed() {
            presenterCallback.onFailed()
        }

        override fun onReset() {
            presenterCallback.onReset()
        }
    }

    private fun createPresenterCallback(presenterCallback: BiometricResultListener): BiometricCallback {
        return BiometricCallbackAdapter(presenterCallback)
    }

    /**
     * One key serves both the fragment arguments and the saved instance state.
     */
    companion object {
        // Argument key that disables showing the biometric prompt the first time.
        @JvmField
        val EXTRA_DISABLE_FIRST_TIME_BIOMETRIC_PROMPT: String =
            AppUtils.makeExtraName(PinAuthenticationFragment::class.java, "extra-disable-first-time-biometric-prompt")
    }
}
