package app.network.api

import apigee.token.ApigeeTokenDataModel
import apigee.token.ApigeeTokenRequest
import je.f_2

interface TokenApi {

    /**
     * The token request object is the only input; no customer identifier is involved.
     */
    fun requestToken(tokenRequest: ApigeeTokenRequest): f_2<ApigeeTokenDataModel>
}
