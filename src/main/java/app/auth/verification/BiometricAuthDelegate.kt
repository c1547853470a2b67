/*
 * Adapts a FingerprintPresenter to the BiometricResultListener callbacks and to the host screen's
 * lifecycle, forwarding those calls to that presenter. It keeps only two flags, set by
 * setBiometricState, and a PIN progress view. It shows or hides loading on that view depending on
 * whether fingerprint hardware is present and both flags are set. setPinView must run before
 * setBiometricState or onAuthenticateClicked, because pinView is lateinit and reading it first
 * throws UninitializedPropertyAccessException.
 */
package app.auth.verification

import android.annotation.SuppressLint
import app.biometric2.BiometricAuthDelegateState
import app.biometric2.BiometricView
import biometric.BiometricResultListener
import biometric.auth.SignatureProvider
import nz.co.sytevio.mobile.ui.authentication.presenters.FingerprintPresenter
import twofactor.TwoFactorProgressView

class BiometricAuthDelegate(private val delegatePresenter: FingerprintPresenter) : BiometricResultListener {

    private lateinit var pinView: TwoFactorProgressView

    private var biometricEnabled = false

    private var pinFallbackEnabled = false

    /**
     * Both flags are stored before the check, so isBiometricAvailable reads the new values; for
     * example, (true, false) hides the loading state whatever the hardware reports.
     */
    fun setBiometricState(biometricEnabled: Boolean, pinFallbackEnabled: Boolean) {
        this.biometricEnabled = biometricEnabled
        this.pinFallbackEnabled = pinFallbackEnabled
        if (isBiometricAvailable) {
            pinView.showLoading()
        } else {
            pinView.hideLoading()
        }
    }

    fun onAuthenticateClicked() {
        if (isBiometricAllowed) {
            delegatePresenter.onEnter()
        } else {
            pinView.hideLoading()
        }
    }

    /**
     * Both flags must be true; if either one is false, onAuthenticateClicked never reaches the
     * presenter's onEnter.
     */
    private val isBiometricAllowed: Boolean
        get() = biometricEnabled && pinFallbackEnabled

    /**
     * Hardware is checked first, so the flags are read only when the presenter reports fingerprint
     * hardware.
     */
    private val isBiometricAvailable: Boolean
        get() = delegatePresenter.isFingerprintHardwareAvailable() && isBiometricAllowed

    override fun onError(errorCode: Int, errString: CharSequence) {
        delegatePresenter.onError(errorCode, errString)
    }

    override fun onHelp(helpCode: Int, helpString: CharSequence) {
        delegatePresenter.onHelp(helpCode, helpString)
    }

    override fun onFailed() {
        delegatePresenter.onFailed()
    }

    override fun onReset() {
        delegatePresenter.onReset()
    }

    override fun onSuccess(signatureProvider: SignatureProvider) {
        delegatePresenter.onSuccess(signatureProvider)
    }

    fun getState(): BiometricAuthDelegateState {
        return delegatePresenter.createViewState()
    }

    fun isEnabled(): Boolean {
        return delegatePresenter.isFingerprintEnrolled()
    }

    @SuppressLint("NewApi")
    fun onStart() {
        delegatePresenter.startListeningIfSupported()
    }

    fun setState(biometricAuthDelegateState: BiometricAuthDelegateState) {
        delegatePresenter.restoreViewState(biometricAuthDelegateState)
    }

    fun onDialogResult(tag: String, which: Int): Boolean {
        return delegatePresenter.onDialogDismissed(tag, which)
    }

    fun isDialogTagShown(tag: String): Boolean {
        return delegatePresenter.onDialogDismissed(tag)
    }

    fun onStop() {
        delegatePresenter.retryIfAvailable()
    }

    fun onPause() {
        delegatePresenter.onPause()
    }

    @SuppressLint("NewApi")
    fun onResume() {
        delegatePresenter.onResume()
    }

    fun setAuthenticationEnabled(enabled: Boolean) {
        delegatePresenter.setAutoPromptEnabled(enabled)
    }

    fun attachView(view: BiometricView) {
        delegatePresenter.attachView(view)
    }

    fun setPinView(pinView: TwoFactorProgressView) {
        this.pinView = pinView
    }
}
