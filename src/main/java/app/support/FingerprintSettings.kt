package app.support

import androidx.core.hardware.fingerprint.FingerprintManagerCompat.AuthenticationCallback as AuthCallback
import androidx.core.hardware.fingerprint.FingerprintManagerCompat.AuthenticationResult
import androidx.core.hardware.fingerprint.FingerprintManagerCompat.CryptoObject as CryptoWrapper

/**
 * The simulated biometric authenticator (simulated builds). AsyncUuidStore switches the simulated
 * sensor on (enabled) and gives it an enrolled fingerprint (visible) for the well-known fingerprint
 * test users; until then it reports unavailable, like FingerprintAuthenticator without sensor or
 * enrolment. A request succeeds at once with the crypto object it was given, unless it was
 * cancelled first or the sensor is locked out.
 */
class FingerprintSettings : BiometricAuthenticator() {

    var enabled = false
    var visible = false
    private var lockedOut = false

    fun clearLockout() {
        lockedOut = false
    }

    override fun authenticate(cryptoObject: CryptoWrapper, cancellationSignal: androidx.core.os.CancellationSignal, callback: AuthCallback) {
        if (cancellationSignal.isCanceled) return
        if (lockedOut) {
            // 7 is the platform's FINGERPRINT_ERROR_LOCKOUT code.
            callback.onAuthenticationError(7, "Too many attempts")
        } else {
            callback.onAuthenticationSucceeded(AuthenticationResult(cryptoObject))
        }
    }

    override fun isAvailable(): Boolean = enabled && visible
}
