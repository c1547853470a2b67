package app.network.api

import je.f_2
import params.ParamsMappingResponse

interface TokenRefreshApi {

    /**
     * Takes no arguments and emits a ParamsMappingResponse.
     */
    fun refreshToken(): f_2<ParamsMappingResponse>
}
