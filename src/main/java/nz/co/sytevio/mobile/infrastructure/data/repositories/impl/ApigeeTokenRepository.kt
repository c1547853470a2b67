/*
 * Returns an access token string. It reuses the token held by the TokenManager while that token is
 * valid, and otherwise requests a new one for the manager's scope. The token state lives in the
 * TokenManager rather than in this class, so reads, stores, clears and refreshes all act on the
 * manager's state.
 */
package nz.co.sytevio.mobile.infrastructure.data.repositories.impl

import app.data.AccessToken as ApigeeToken
import app.network.api.TokenApi
import apigee.token.ApigeeTokenRequest
import apigee.token.GetToken
import io.reactivex.Maybe
import org.joda.time.DateTime
import app.banking.repository.BaseView
import token.TokenManager

class ApigeeTokenRepository(private val service: TokenApi,
                            private val invalidityMarginSeconds: Int,
                            private val tokenManagementHelper: TokenManager): BaseView {

    fun apigeeToken(): Maybe<String> {
        val apigeeToken = fetchOtnToken(::isValid).map { it.token }
        return apigeeToken
    }

    private fun fetchOtnToken(predicate: (ApigeeToken) -> Boolean): Maybe<ApigeeToken> {
        if (predicate(tokenManagementHelper.currentToken)) {
            return Maybe.just(tokenManagementHelper.currentToken)
        } else {
            // The fetched token is stored in the manager before it is emitted, so later calls
            // reuse it until it comes within the margin of expiry.
            return service.requestToken(ApigeeTokenRequest(GetToken(tokenManagementHelper.tokenScope)))
                .map { data -> ApigeeToken(data).also { token -> tokenManagementHelper.storeToken(token) } }
        }
    }

    // A token is only usable if it does not expire within the margin
    private fun isValid(token: ApigeeToken): Boolean =
        token.expiry > DateTime.now().plusSeconds(invalidityMarginSeconds)

    override fun clear() {
        this.tokenManagementHelper.clearTokens()
    }

    fun updateUrls(urls: List<String>) {
        tokenManagementHelper.refreshToken(urls)
    }
}
