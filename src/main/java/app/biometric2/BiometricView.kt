/*
 * Screen operations for biometric setup: prompts, messages given by resource id or as text,
 * alerts, error and progress clearing, settings navigation, and crypto-backed authentication that
 * reports to a result listener and can be cancelled.
 */
package app.biometric2

import androidx.core.os.CancellationSignal
import biometric.BiometricResultListener
import java.io.IOException
import java.security.InvalidKeyException
import java.security.KeyStoreException
import java.security.NoSuchAlgorithmException
import java.security.UnrecoverableKeyException
import java.security.cert.CertificateException
import nz.co.sytevio.mobile.ui.dialogs.EmbeddedAlertDialogFragment

interface BiometricView {

    fun showSetupPrompt()

    fun showSetupComplete()

    fun showBiometricSetup()

    fun navigateToSettings()

    fun showMessageResId(messageResId: Int)

    fun showMessage(message: String)

    fun showTitle(title: String)

    fun showWarning(message: String)

    /**
     * Shows an alert identified by tag, using title and message resource ids and any number of
     * buttons.
     */
    fun showAlert(tag: String, titleResId: Int, msgResId: Int, vararg buttons: EmbeddedAlertDialogFragment.AlertButton)

    fun setBiometricEnabled(enabled: Boolean)

    fun showErrorMessage(fieldDescription: String)

    fun clearError()
    fun hideKeyboard()
    fun hideProgress()
    @Throws(
        IOException::class,
        InvalidKeyException::class,
        KeyStoreException::class,
        NoSuchAlgorithmException::class,
        UnrecoverableKeyException::class,
        CertificateException::class
    )
    fun authenticateWithCrypto(callback: BiometricResultListener, cancellationSignal: CancellationSignal)
    fun dismissDialog()
    fun clearErrors()
    fun showNotNow()
}
