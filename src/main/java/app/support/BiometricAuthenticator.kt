package app.support

import app.auth.AuthCallback
import app.auth.CryptoWrapper

/**
 * Contract shared by biometric authenticators; outcomes are reported through the given
 * AuthCallback.
 */
abstract class BiometricAuthenticator {
    abstract fun authenticate(cryptoObject: CryptoWrapper,
                              cancellationSignal: androidx.core.os.CancellationSignal,
                              callback: AuthCallback)
    abstract fun isAvailable(): Boolean
}
