/*
 * Caches one CCF-scope access token in memory and returns its string. A new token is requested and
 * stored when the held token expires within the margin, or once invalidate() has been called.
 * clear() calls reset on the token and lowers the invalidated flag.
 */
package nz.co.sytevio.mobile.infrastructure.data.repositories.impl

import app.data.AccessToken as ApigeeToken
import app.network.api.TokenApi
import apigee.token.ApigeeTokenRequest
import apigee.token.GetToken
import io.reactivex.Maybe
import nz.co.sytevio.mobile.infrastructure.data.model.apigeetoken.TokenScope
import org.joda.time.DateTime
import app.banking.repository.BaseView

class CreditCardFormApigeeTokenRepository(private val service: TokenApi,
                                          private val invalidityMarginSeconds: Int): BaseView {

    private var creditCardFormNoticesToken: ApigeeToken = ApigeeToken()
    /**
     * Once invalidate() sets this flag, every apigeeToken() call requests a new token, because a
     * successful fetch does not lower it. Only clear() sets it back to false.
     */
    private var invalidated: Boolean = false

    fun apigeeToken(): Maybe<String> {
        val creditCardFormToken = fetchCreditCardFormToken(::isValid).map { it.token }
        return creditCardFormToken
    }

    private fun fetchCreditCardFormToken(predicate: (ApigeeToken) -> Boolean): Maybe<ApigeeToken> {
        if (predicate(creditCardFormNoticesToken)) {
            return Maybe.just(creditCardFormNoticesToken)
        } else {
            return service.requestToken(ApigeeTokenRequest(GetToken(TokenScope.CCF)))
                .map { data -> ApigeeToken(data).also { token -> creditCardFormNoticesToken = token } }
        }
    }

    private fun isValid(token: ApigeeToken) =
        token.expiry > DateTime.now().plusSeconds(invalidityMarginSeconds) && !invalidated

    override fun clear() {
        creditCardFormNoticesToken.reset()
        invalidated = false
    }

    fun invalidate() {
        invalidated = true
    }
}
