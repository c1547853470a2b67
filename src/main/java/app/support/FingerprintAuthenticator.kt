/*
 * A fingerprint-backed BiometricAuthenticator that forwards every call to a
 * FingerprintManagerWrapper built from the given context. It counts as available only when
 * hardware is detected and at least one fingerprint is enrolled.
 */
package app.support

import android.content.Context
import androidx.core.hardware.fingerprint.FingerprintManagerCompat.AuthenticationCallback as AuthCallback
import androidx.core.hardware.fingerprint.FingerprintManagerCompat.CryptoObject as CryptoWrapper

class FingerprintAuthenticator(private val context: Context) : BiometricAuthenticator() {
    private val fingerprintManager: FingerprintManagerWrapper = FingerprintManagerWrapper.createWrapper(context)

    //Should initiate a process to perform an authentication.
    override fun authenticate(cryptoObject: CryptoWrapper, cancellationSignal: androidx.core.os.CancellationSignal, callback: AuthCallback) {
        // Passes flags 0 and a null handler through to the wrapper unchanged.
        fingerprintManager.authenticate(cryptoObject, 0, cancellationSignal, callback, null)
    }

    /**
     * The && short-circuits, so enrollment is queried only when hardware is detected.
     */
    override fun isAvailable(): Boolean {
        return isHardwareDetected() && hasEnrolledFingerprints()
    }

    fun hasEnrolledFingerprints(): Boolean = fingerprintManager.hasEnrolledFingerprints()

    fun isHardwareDetected(): Boolean = fingerprintManager.isHardwareDetected()
}
