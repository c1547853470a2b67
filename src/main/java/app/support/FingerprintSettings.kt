package app.support

import androidx.core.hardware.fingerprint.FingerprintManagerCompat.AuthenticationCallback as AuthCallback
import androidx.core.hardware.fingerprint.FingerprintManagerCompat.AuthenticationResult
import androidx.core.hardware.fingerprint.FingerprintManagerCompat.CryptoObject as CryptoWrapper

/**
 * The simulated biometric authenticator (simulated builds): a sensor is always there and every
 * request succeeds at once with the crypto object it was given, unless it was cancelled first.
 */
class FingerprintSettings : BiometricAuthenticator() {

    override fun authenticate(cryptoObject: CryptoWrapper, cancellationSignal: androidx.core.os.CancellationSignal, callback: AuthCallback) {
        if (!cancellationSignal.isCanceled) {
            callback.onAuthenticationSucceeded(AuthenticationResult(cryptoObject))
        }
    }

    override fun isAvailable(): Boolean = true
}
