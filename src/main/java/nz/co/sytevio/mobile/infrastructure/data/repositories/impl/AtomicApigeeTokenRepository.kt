/*
 * Keeps one ATC-scope access token in memory and returns its string. A new token is requested and
 * cached whenever the held one expires within the margin, which is 20 seconds by default, or
 * whenever the invalidated flag is set. clear() calls reset on the held token and lowers the flag.
 */
package nz.co.sytevio.mobile.infrastructure.data.repositories.impl

import app.network.api.TokenApi
import apigee.token.ApigeeTokenRequest
import apigee.token.GetToken
import io.reactivex.Maybe
import nz.co.sytevio.mobile.infrastructure.data.model.apigeetoken.TokenScope
import org.joda.time.DateTime
import app.data.AccessToken as ApigeeToken
import app.banking.repository.BaseView

class AtomicApigeeTokenRepository(private val service: TokenApi,
                                  private val invalidityMarginSeconds: Int = 20): BaseView {

    private var atomicToken: ApigeeToken = ApigeeToken()
    private var invalidated: Boolean = false

    fun apigeeToken(): Maybe<String> {
        val apigeeToken = fetchAtomicToken(::isValid).map { it.token }
        return apigeeToken
    }

    private fun fetchAtomicToken(predicate: (ApigeeToken) -> Boolean): Maybe<ApigeeToken> {
        if (predicate(atomicToken)) {
            return Maybe.just(atomicToken)
        } else {
            return service.requestToken(ApigeeTokenRequest(GetToken(TokenScope.ATC)))
                .map { data -> ApigeeToken(data).also { token -> atomicToken = token } }
        }
    }

    private fun isValid(token: ApigeeToken) =
        token.expiry > DateTime.now().plusSeconds(invalidityMarginSeconds) && !invalidated

    override fun clear() {
        atomicToken.reset()
        invalidated = false
    }
}
