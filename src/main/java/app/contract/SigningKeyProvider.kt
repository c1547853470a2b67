/*
 * Declares a provider that exposes key and signature strings as RxJava Singles, saves credentials
 * and receives a ready java.security.Signature.
 */
package app.contract

import io.reactivex.Single
import java.security.Signature

interface SigningKeyProvider {
    fun getKeyObservable(): Single<String>
    fun getSignatureObservable(): Single<String>
    fun saveCredentials(key: String, value: String, enabled: Boolean)
    fun onSignatureReady(signature: Signature)
}
