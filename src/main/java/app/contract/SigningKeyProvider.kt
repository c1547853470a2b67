package app.contract

import io.reactivex.Single as ValueStream
import java.security.Signature

/**
 * The key stream may emit null, but the signature stream never does.
 */
interface SigningKeyProvider {
    fun getKeyObservable(): ValueStream<String>
    fun getSignatureObservable(): ValueStream<String>
    fun saveCredentials(key: String, value: String, enabled: Boolean)
    fun onSignatureReady(signature: Signature)
}
