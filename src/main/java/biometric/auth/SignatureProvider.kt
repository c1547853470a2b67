/*
 * Declares a single accessor supplying a java.security Signature to its callers.
 */
package biometric.auth

import java.security.Signature

interface SignatureProvider {
    fun getSignature(): Signature
}
