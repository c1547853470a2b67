/*
 * Loads the Atomic/ParamsMapping data and exposes it as TokenRefreshApi.refreshToken. This is a
 * Maybe routed through the SchedulerProvider transformer, so a refresh here consists of only this
 * GET.
 */
package app.remote2

import app.network.api.TokenRefreshApi
import app.rx.SchedulerProvider

import params.ParamsMappingResponse

class ParamsMappingService(
        private val atomicAPI: ParamsMappingApi,
        private val schedulerProvider: SchedulerProvider
) : TokenRefreshApi {

    override fun refreshToken(): io.reactivex.Maybe<ParamsMappingResponse> =
            atomicAPI.getParamsMapping()
                    .compose(schedulerProvider.applySchedulers())

    interface ParamsMappingApi {
        @retrofit2.http.GET("Atomic/ParamsMapping")
        fun getParamsMapping(): io.reactivex.Maybe<ParamsMappingResponse>
    }
}
