/*
 * Carries the same events as BiometricCallback, but success delivers a SignatureProvider rather
 * than the raw prompt result.
 */
package biometric

import biometric.auth.SignatureProvider

interface BiometricResultListener {
    fun onError(errorCode: Int, errString: CharSequence)
    fun onHelp(helpCode: Int, helpString: CharSequence)
    fun onFailed()
    fun onReset()
    fun onSuccess(signatureProvider: SignatureProvider)
}
