/*
 * Supplies a java.security Signature, given directly or taken from a framework
 * BiometricPrompt.CryptoObject, returning the same instance each call.
 */
package biometric.auth

import android.hardware.biometrics.BiometricPrompt
import java.security.Signature

class CryptoSignatureProvider(
        private val cryptoSignature: Signature) : SignatureProvider {

    constructor(cryptoObject: BiometricPrompt.CryptoObject) : this(cryptoObject.signature)

    override fun getSignature(): Signature {
        return cryptoSignature
    }
}
