/*
 * Exchanges an ApigeeTokenRequest for an ApigeeTokenDataModel, emitted as a Maybe that may
 * complete empty.
 */
package app.network.api

import apigee.token.ApigeeTokenDataModel
import apigee.token.ApigeeTokenRequest
import io.reactivex.Maybe

interface TokenApi {

    fun requestToken(tokenRequest: ApigeeTokenRequest): Maybe<ApigeeTokenDataModel>
}
