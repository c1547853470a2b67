/*
 * Runs the biometric sign-in part of the credentials screen. An anonymous FingerprintViewBase,
 * credentialsListener, sends its view hooks back to the fragment and the injected presenter, and
 * the fragment passes most presenter-facing view calls on to that listener. The presenter's
 * selection state is rebuilt in onCreate, from saved state or from the arguments, and written back
 * in onSaveInstanceState. Crypto authentication builds a BiometricPromptConfig around the keystore
 * signer and wraps the presenter's callback in BiometricAuthCallback. presenter.hideSelector runs
 * only once the fragment is both resumed and visible to the user.
 */
package nz.co.sytevio.mobile.ui.authentication.fragments

import android.content.Context
import android.hardware.biometrics.BiometricPrompt
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageButton
import androidx.core.os.CancellationSignal

import app.support.KeystoreSigner
import app.support.cast
import app.support.fadeVisibility
import app.support.AppUtils.makeExtraName

import biometric.BiometricResultListener
import biometric.BiometricCallback
import biometric.auth.CryptoSignatureProvider

import app.biometric.BiometricPromptConfig
import app.biometric2.BiometricAuthDelegateState
import app.fingerprint.FingerprintViewBase
import app.model.WirelessSettingsEvent
import app.ui.unauthenticated.ScreenCallbacks

import java.io.IOException
import java.security.InvalidKeyException
import java.security.KeyStoreException
import java.security.NoSuchAlgorithmException
import java.security.UnrecoverableKeyException
import java.security.cert.CertificateException

import javax.inject.Inject

import nz.co.sytevio.mobile.R
import nz.co.sytevio.mobile.ui.authentication.dialogs.BiometricViewDelegate
import nz.co.sytevio.mobile.ui.authentication.presenters.CredentialsPresenter
import nz.co.sytevio.mobile.ui.authentication.presenters.SelectionCredentialsPresenter
import nz.co.sytevio.mobile.ui.dialogs.EmbeddedAlertDialogFragment
import nz.co.sytevio.mobile.ui.unauthenticated.UnauthenticatedActivity

import twofactor.TwoFactorAuthView

class BiometricCredentialsFragment : BaseCredentialsFragment(), TwoFactorAuthView {

    companion object {
        /**
         * Used both as a fragment argument key and as the saved-state key, so both sources feed
         * the same selection flag.
         */
        @JvmField
        val EXTRA_DISABLE_BIOMETRIC_PROMPT: String =
            makeExtraName(BiometricCredentialsFragment::class.java, "extra-disable-first-time-biometric-prompt")
    }

    @Inject
    lateinit var presenter: SelectionCredentialsPresenter

    @Inject
    lateinit var kbKeyPairGenerator: KeystoreSigner

    /**
     * Created in onCreate and handed to credentialsListener through getHandler, so the listener
     * must not ask for it before onCreate has run.
     */
    protected lateinit var handler: Handler
        private set

    /**
     * Set in onAttach from the host activity; every use is a safe call, so calls made before
     * attach are skipped.
     */
    private var biometricListener: ScreenCallbacks? = null

    private val biometricViewDelegate = BiometricViewDelegate()
    private val credentialsListener = object : FingerprintViewBase() {

            // While the listener's view is showing, the biometric control is disabled, and it is
            // enabled again once hiding completes.
            override fun onShowComplete() {
                setBiometricEnabled(false)
            }

            override fun onHideComplete() {
                setBiometricEnabled(true)
            }

            override fun onIconAction() {
                presenter.resetSelection()
            }

            override fun onStartAuthentication() {
                presenter.showSelector()
            }

            override fun dismissDialog() {
                biometricListener?.onComplete()
            }

            // The fragment qualifier is needed: without it the call would resolve to this same
            // override and recurse.
            override fun showAlert(tag: String, titleId: Int, messageId: Int, vararg buttons: EmbeddedAlertDialogFragment.AlertButton) {
                this@BiometricCredentialsFragment.showAlert(
                    tag,
                    titleId,
                    messageId,
                    *buttons
                )
            }

            @Throws(
                IOException::class,
                InvalidKeyException::class,
                KeyStoreException::class,
                NoSuchAlgorithmException::class,
                UnrecoverableKeyException::class,
                CertificateException::class
            )
            // Qualified for the same reason as showAlert: an unqualified call would loop back into
            // this override.
            override fun authenticateWithCrypto(callback: BiometricResultListener, cancellationSignal: CancellationSignal) {
                this@BiometricCredentialsFragment.authenticateWithCrypto(
                    callback,
                    cancellationSignal
                )
            }

            override fun showSetupPrompt() {
                (activity as UnauthenticatedActivity).showContactUs()
            }

            // Requires the view to exist, because the non-null cast throws when the lookup returns
            // null.
            override fun getIconButton(): AppCompatImageButton =
                findViewById(R.id.kb_credentials_biometrics_button) as AppCompatImageButton

            // The nullable cast returns null when the hint view is absent or the fragment has no
            // view yet.
            override fun getHintView(): TextView? = findViewById(R.id.kb_credentials_biometrics_hint) as TextView?

            override fun getHandler(): Handler = this@BiometricCredentialsFragment.handler

            // Shows the wrong-credentials alert with a single try-again button whose code is -1.
            // Its clicks and dismissals reach the presenter through onButtonClicked and
            // onDismissed.
            override fun navigateToSettings() {
                showAlert(
                    "tag-wrong-credentials",
                    R.string.kb_login_error_text,
                    R.string.kb_login_error_sorry_message,
                    EmbeddedAlertDialogFragment.AlertButton(R.string.kb_try_again_text, -1)
                )
            }

            // Clearing errors is done by posting an event rather than by touching views directly.
            override fun clearErrors() {
                this@BiometricCredentialsFragment.postEvent(WirelessSettingsEvent())
            }

            override fun getDefaultIconRes() = R.drawable.selector_biometric_button

            override fun getErrorIconRes() = R.drawable.selector_biometric_alert_button

            override fun getHostContext(): Context? = context
        }

    /**
     * False when the fragment has no arguments or the key is missing.
     */
    private val isFirstTimeBiometricPromptDisabled: Boolean
        get() {
            val args = arguments
            return args != null && args.getBoolean(EXTRA_DISABLE_BIOMETRIC_PROMPT, false)
        }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // The host activity must support ScreenCallbacks; the result is kept for busy and
        // completion signals.
        biometricListener = cast(requireActivity(), ScreenCallbacks::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection has to come first, because presenter is lateinit and is read right after
        // super.onCreate.
        screenInjector.injectBiometricCredentials(this)
        super.onCreate(savedInstanceState)
        // The first-time prompt flag comes from savedInstanceState when present, otherwise from
        // the fragment arguments.
        presenter.selection = if (savedInstanceState != null && savedInstanceState.containsKey(EXTRA_DISABLE_BIOMETRIC_PROMPT))
            // After a rotation the saved Boolean wins, so a saved true keeps the first-time prompt
            // disabled even when the arguments say false.
            BiometricAuthDelegateState(savedInstanceState.getBoolean(EXTRA_DISABLE_BIOMETRIC_PROMPT))
        else createBiometricOptions()
        presenter.setLoader(this)

        // Created without an explicit Looper, so it binds to the thread running onCreate.
        handler = Handler()
    }

    @Throws(
        IOException::class,
        InvalidKeyException::class,
        KeyStoreException::class,
        NoSuchAlgorithmException::class,
        UnrecoverableKeyException::class,
        CertificateException::class
    )
    /**
     * When the fragment has no context, nothing is started and the presenter's callback is never
     * invoked.
     */
    override fun authenticateWithCrypto(
        callback: BiometricResultListener,
        cancellationSignal: CancellationSignal
    ) {
        val ctx = context
        if (ctx != null) {
            val authCallback = createAuthCallback(callback)
            biometricViewDelegate.authenticate(BiometricPromptConfig(
                ctx,
                kbKeyPairGenerator,
                authCallback,
                cancellationSignal,
                R.string.kb_fingerprint_dialog_title,
                null
            ))
        }
    }

    /**
     * Busy state is the inverse of enabled. The hint fades only while the presenter reports a
     * valid selection: it is shown when biometrics are disabled and hidden when they are enabled.
     */
    override fun setBiometricEnabled(enabled: Boolean) {
        super.setBiometricEnabled(enabled)
        biometricListener?.setBusy(!enabled)
        if (presenter.isSelectionValid) {
            fadeVisibility(findViewById(R.id.kb_credentials_biometrics_hint) as TextView?, !enabled, false)
        }
    }

    /**
     * resumed and userVisible together gate tryShowBiometricPrompt; neither one alone is enough.
     */
    private var resumed = false
    private var userVisible = false

    override fun onPause() {
        super.onPause()
        resumed = false
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        userVisible = isVisibleToUser
        // Visibility can arrive before or after onResume, so both paths check the pair and
        // whichever completes it triggers the call.
        tryShowBiometricPrompt()
    }

    override fun onResume() {
        super.onResume()
        resumed = true
        tryShowBiometricPrompt()
    }

    /**
     * For example, resumed=true with userVisible=false does nothing, and a later
     * setUserVisibleHint(true) then calls hideSelector.
     */
    private fun tryShowBiometricPrompt() {
        if (userVisible && resumed) {
            presenter.hideSelector()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Stores the current flag so that onCreate can restore it in preference to the arguments.
        val selection = presenter.selection.shouldDisableFirstTimeBiometricPrompt
        outState.putBoolean(EXTRA_DISABLE_BIOMETRIC_PROMPT, selection)
    }

    private fun createBiometricOptions(): BiometricAuthDelegateState {
        val disableBiometricPrompt = isFirstTimeBiometricPromptDisabled
        return BiometricAuthDelegateState(disableBiometricPrompt)
    }

    private fun createAuthCallback(presenterCallback: BiometricResultListener) =
        BiometricAuthCallback(presenterCallback)

    /**
     * Must be called when the view is destroyed, or findViewById would return views from the old
     * hierarchy.
     */
    fun clearViewCache() {
        viewCache.clear()
    }

    override fun showProgress() {
        super.showProgress()
    }

    /**
     * These view methods delegate to credentialsListener, so the UI behaviour lives in
     * FingerprintViewBase.
     */
    override fun hideProgress() {
        credentialsListener.hideProgress()
    }

    override fun showErrorMessage(error: String) {
        credentialsListener.showErrorMessage(error)
    }

    override fun showMessage(error: String) {
        credentialsListener.showMessage(error)
    }

    override fun dismissDialog() {
        credentialsListener.dismissDialog()
    }

    override fun showWarning(errorMsg: String) {
        credentialsListener.showWarning(errorMsg)
    }

    override fun showMessageResId(resId: Int) {
        credentialsListener.showMessageResId(resId)
    }

    override fun showNotNow() {
        credentialsListener.showNotNow()
    }

    override fun showTitle(error: String) {
        credentialsListener.showTitle(error)
    }

    override fun showSetupPrompt() {
        credentialsListener.showSetupPrompt()
    }

    override fun navigateToSettings() {
        credentialsListener.navigateToSettings()
    }

    override fun showBiometricSetup() {
        credentialsListener.showBiometricSetup()
    }

    override fun showSetupComplete() {
        credentialsListener.showSetupComplete()
    }

    override fun hideKeyboard() {
        credentialsListener.hideKeyboard()
    }

    /**
     * Returns the same injected instance that the rest of the fragment uses.
     */
    override fun createPresenter(): CredentialsPresenter = presenter

    /**
     * Adapts platform biometric results to the presenter's listener, passing every event straight
     * through except success.
     */
    class BiometricAuthCallback internal constructor(private val callback: BiometricResultListener) :
        BiometricCallback {

        override fun onSuccess(result: BiometricPrompt.AuthenticationResult) {
            // Declared non-null, so a result without a crypto object throws here before the
            // presenter is told.
            val cryptoObject: BiometricPrompt.CryptoObject = result.cryptoObject
            // The presenter receives a signature provider built from the crypto object instead of
            // the raw prompt result.
            val signatureProvider = CryptoSignatureProvider(cryptoObject)
            callback.onSuccess(signatureProvider)
        }

        override fun onError(code: Int, errString: CharSequence) {
            callback.onError(code, errString)
        }

        override fun onFailed() {
            callback.onFailed()
        }

        override fun onHelp(helpCode: Int, helpString: CharSequence) {
            callback.onHelp(helpCode, helpString)
        }

        override fun onReset() {
            callback.onReset()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping cached views here keeps them from outliving their view hierarchy.
        clearViewCache()
    }

    override fun clearError() {
        credentialsListener.clearError()
    }

    // cache the views
    private val viewCache = mutableMapOf<Int, View>()

    /**
     * Caches only successful lookups, so a missing view is searched again on each call. Before the
     * view exists, or after it is destroyed, the result is null.
     */
    fun findViewById(id: Int): View? {
        var child = viewCache[id]
        if (child == null) {
            child = view?.findViewById(id)
            if (child != null) {
                viewCache[id] = child
            }
        }
        return child
    }

    /**
     * Dialog outcomes are handed to the presenter, which identifies them by tag.
     */
    override fun onDismissed(tag: String) {
        presenter.handleDialogTag(tag)
    }

    override fun onButtonClicked(tag: String, code: Int) {
        presenter.handleDialogResult(tag, code)
    }
}
