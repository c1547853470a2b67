/*
 * Declares one argument-free call that emits a ParamsMappingResponse or completes empty.
 */
package app.network.api

import io.reactivex.Maybe
import params.ParamsMappingResponse

interface TokenRefreshApi {

    fun refreshToken(): Maybe<ParamsMappingResponse>
}
