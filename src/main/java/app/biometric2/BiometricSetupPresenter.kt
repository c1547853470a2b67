/*
 * Contract for biometric setup outcomes (retry, success, cancel, skip and complete) and for
 * showing loading, messages and the fingerprint prompt.
 */
package app.biometric2

interface BiometricSetupPresenter {
    fun onRetry()
    fun showConnectionError()
    fun onSuccess()
    fun onCancel()
    fun onComplete()
    fun setVisible(visible: Boolean)
    fun setLoading(loading: Boolean)
    fun onSkip()
    fun showError(message: String)
    fun showInfo(message: String)
    fun showFingerprintPrompt()
}
