/*
 * Adapts the platform BiometricPrompt authentication callback to the app's BiometricCallback. Each
 * of the four prompt events first runs the superclass handler and then passes the same arguments
 * to the wrapped callback; onReset is not called from this class.
 */
package biometric

import android.hardware.biometrics.BiometricPrompt

class BiometricAuthCallback(
    private val biometricCallback: BiometricCallback
) : BiometricPrompt.AuthenticationCallback() {

    override fun onAuthenticationError(errorCode: Int, errString: CharSequence) {
        super.onAuthenticationError(errorCode, errString)
        biometricCallback.onError(errorCode, errString)
    }

    override fun onAuthenticationFailed() {
        super.onAuthenticationFailed()
        biometricCallback.onFailed()
    }

    override fun onAuthenticationHelp(helpCode: Int, helpString: CharSequence) {
        super.onAuthenticationHelp(helpCode, helpString)
        biometricCallback.onHelp(helpCode, helpString)
    }

    override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) {
        super.onAuthenticationSucceeded(result)
        // The raw authentication result is passed on unchanged; nothing here turns it into a
        // signature.
        biometricCallback.onSuccess(result)
    }
}
