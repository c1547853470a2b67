/*
 * Keeps one access token for each scope and chooses which one applies to a request from its list
 * of URL parts. refreshToken must run before storeToken or currentToken is used, because both
 * lateinit fields are set only there. storeToken replaces the token for the scope chosen by the
 * most recent refreshToken, but it does not update currentToken.
 */
package token

import app.data.AccessToken
import nz.co.sytevio.mobile.infrastructure.data.model.apigeetoken.TokenScope
import nz.co.sytevio.mobile.infrastructure.data.model.apigeetoken.UrlDataEndPoint

class TokenManager {

    private var otnToken = AccessToken()
    private var cardManagementToken = AccessToken()
    private var ccfToken = AccessToken()
    private var atomicToken = AccessToken()

    lateinit var tokenScope: TokenScope
    lateinit var currentToken: AccessToken

    /**
     * The list must contain both the API_REF and VER_REF titles, or this throws. After that the
     * first match in the order OTN, CM, CCF, ATC wins; for example, a list holding both the card
     * management and countries titles gives OTN.
     */
    private fun selectTokenScope(urls: List<String>): TokenScope =
            if (urls.contains(UrlDataEndPoint.API_REF.title) && urls.contains(UrlDataEndPoint.VER_REF.title)) {
                when {
                    (urls.contains(UrlDataEndPoint.TRAVEL_NOTICES.title)) or urls.contains(UrlDataEndPoint.COUNTRIES.title) -> {
                        TokenScope.OTN
                    }

                    urls.contains(UrlDataEndPoint.CARD_MANAGEMENT.title) -> {
                        TokenScope.CM
                    }

                    urls.contains(UrlDataEndPoint.CC_FORM.title) -> {
                        TokenScope.CCF
                    }

                    urls.contains(UrlDataEndPoint.ATOMIC.title) -> {
                        TokenScope.ATC
                    }
                    else -> { throw IllegalArgumentException("scope type is unknown.") }
                }
            } else { throw IllegalArgumentException("scope type is unknown.") }

    private fun selectCurrentToken(): AccessToken =
            when (tokenScope) {
                TokenScope.CM -> cardManagementToken
                TokenScope.OTN -> otnToken
                TokenScope.CCF -> ccfToken
                TokenScope.ATC -> atomicToken
            }



    fun clearTokens() {
        otnToken.reset()
        cardManagementToken.reset()
        ccfToken.reset()
    }

    fun refreshToken(urls: List<String>) {
        tokenScope = selectTokenScope(urls)
        // currentToken is the object held for that scope at this moment. A later storeToken
        // replaces the stored token but leaves this reference unchanged.
        currentToken = selectCurrentToken()
    }

    fun storeToken(token: AccessToken) {
        when (tokenScope) {
            TokenScope.OTN -> otnToken = token
            TokenScope.CCF -> ccfToken = token
            TokenScope.CM -> cardManagementToken = token
            TokenScope.ATC -> atomicToken = token
        }
    }


}
