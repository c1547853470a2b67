/*
 * Holds a token string and its expiry time, both taken from an optional token model. Without a
 * model, or after reset(), both fields carry placeholder values.
 */
package app.data

import apigee.token.ApigeeTokenDataModel
import org.joda.time.DateTime

class AccessToken(tokenData: ApigeeTokenDataModel? = null) {
    var token: String = "NO TOKEN"
        private set
    var expiry: DateTime = epoch
        private set

    /**
     * Resets the [token] and [expiry] to original values.
     */
    fun reset() {
        this.token = "NO TOKEN"
        this.expiry = epoch
    }

    companion object {
        private val epoch = DateTime(0L)
    }
    init {
        if (tokenData != null) {
            // Expiry counts from the moment of construction: a ttl_seconds of 600 gives now plus
            // ten minutes.
            this.expiry = DateTime().plusSeconds(tokenData.ttl_seconds)
            this.token = tokenData.token

        }
    }
}
