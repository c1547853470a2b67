/*
 * Declares the contract for a biometric check: isAvailable() reports readiness, and authenticate()
 * starts a scan tied to a crypto object, a cancellation signal and a result callback.
 */
package app.support

import androidx.core.hardware.fingerprint.FingerprintManagerCompat.AuthenticationCallback as AuthCallback
import androidx.core.hardware.fingerprint.FingerprintManagerCompat.CryptoObject as CryptoWrapper

abstract class BiometricAuthenticator {
    abstract fun authenticate(cryptoObject: CryptoWrapper,
                              cancellationSignal: androidx.core.os.CancellationSignal,
                              callback: AuthCallback)
    abstract fun isAvailable(): Boolean
}
