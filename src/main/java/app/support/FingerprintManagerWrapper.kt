/*
 * Adapts the framework FingerprintManager to the androidx compat types. authenticate() converts
 * the compat crypto object and cancellation signal into framework ones, and the wrapped callback
 * converts results back. Each call looks up the system service again from the stored context. When
 * that lookup yields null, authenticate does nothing and both queries report false. Instances come
 * only from createWrapper, because the constructor is private.
 */
package app.support

import android.content.Context
import android.hardware.fingerprint.FingerprintManager
import android.os.CancellationSignal
import android.os.Handler
import androidx.core.hardware.fingerprint.FingerprintManagerCompat.AuthenticationCallback as AuthCallback
import androidx.core.hardware.fingerprint.FingerprintManagerCompat.AuthenticationResult as AuthResult
import androidx.core.hardware.fingerprint.FingerprintManagerCompat.CryptoObject as CryptoWrapper

class FingerprintManagerWrapper private constructor(private val context: Context) {

    /**
     * A null crypto object, or one holding no cipher, signature or mac, reaches the framework as
     * null. The androidx signal is unwrapped to its framework CancellationSignal through
     * cancellationSignalObject.
     */
    fun authenticate(crypto: CryptoWrapper?, flags: Int, cancel: androidx.core.os.CancellationSignal?, callback: AuthCallback, handler : Handler?) {
        val systemManager : FingerprintManager? = getSystemFingerprintManager(context)
        systemManager?.authenticate(toFingerprintCryptoObject(crypto), cancel?.let { it.cancellationSignalObject as CancellationSignal }, flags, createAuthCallback(callback), handler)
    }

    fun hasEnrolledFingerprints(): Boolean = getSystemFingerprintManager(context)?.hasEnrolledFingerprints() ?: false
    fun isHardwareDetected() : Boolean = getSystemFingerprintManager(context)?.isHardwareDetected ?: false

    companion object {
        fun createWrapper(context: Context): FingerprintManagerWrapper = FingerprintManagerWrapper(context)

        /**
         * Context.getSystemService by class returns null when the class is not a supported system
         * service on this device.
         */
        private fun getSystemFingerprintManager(context: Context): FingerprintManager? = context.getSystemService(FingerprintManager::class.java)

        /**
         * Forwards each framework callback one-to-one to the compat callback. Only success needs
         * conversion, where the framework crypto object is rewrapped as a compat one.
         */
        private fun createAuthCallback(callback: AuthCallback): FingerprintManager.AuthenticationCallback {
            return object : FingerprintManager.AuthenticationCallback() {
                override fun onAuthenticationSucceeded(result: FingerprintManager.AuthenticationResult) {
                    callback.onAuthenticationSucceeded(AuthResult(fromFingerprintCryptoObject(result.cryptoObject)))
                }

                override fun onAuthenticationError(errorCode: Int, errString: CharSequence) {
                    callback.onAuthenticationError(errorCode, errString)
                }

                override fun onAuthenticationFailed() {
                    callback.onAuthenticationFailed()
                }

                override fun onAuthenticationHelp(helpCode: Int, helpString: CharSequence) {
                    callback.onAuthenticationHelp(helpCode, helpString)
                }
            }
        }

        /**
         * Branches are tested in order: cipher, then signature, then mac. So when more than one is
         * set, the cipher wins, and a null wrapper falls through to else.
         */
        private fun toFingerprintCryptoObject(cryptoObject: CryptoWrapper?): FingerprintManager.CryptoObject? {
            return when {
                cryptoObject?.cipher != null -> FingerprintManager.CryptoObject(cryptoObject.cipher!!)
                cryptoObject?.signature != null -> FingerprintManager.CryptoObject(cryptoObject.signature!!)
                cryptoObject?.mac != null -> FingerprintManager.CryptoObject(cryptoObject.mac!!)
                else -> null
            }
        }

        /**
         * Mirror of toFingerprintCryptoObject, used for the success result, with the same cipher,
         * signature, mac order; a null framework object gives null.
         */
        fun fromFingerprintCryptoObject(cryptoObject: FingerprintManager.CryptoObject?): CryptoWrapper? = when {
            cryptoObject?.cipher != null -> CryptoWrapper(cryptoObject.cipher)
            cryptoObject?.signature != null -> CryptoWrapper(cryptoObject.signature)
            cryptoObject?.mac != null -> CryptoWrapper(cryptoObject.mac)
            else -> null
        }
    }
}
