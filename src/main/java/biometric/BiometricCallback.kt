/*
 * Receives biometric prompt outcomes; BiometricAuthCallback forwards every event to it except
 * onReset.
 */
package biometric

import android.hardware.biometrics.BiometricPrompt

interface BiometricCallback {
    fun onError(errorCode: Int, errString: CharSequence)
    fun onHelp(helpCode: Int, helpString: CharSequence)
    fun onFailed()
    fun onReset()
    fun onSuccess(result: BiometricPrompt.AuthenticationResult)
}
