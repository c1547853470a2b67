package app.remote2

import app.network.api.TokenRefreshApi
import app.rx.SchedulerProvider

import params.ParamsMappingResponse

class ParamsMappingService(
        private val atomicAPI: ParamsMappingApi,
        private val schedulerProvider: SchedulerProvider
) : TokenRefreshApi {

    /**
     * Refreshing is done by fetching Atomic/ParamsMapping. The call takes no arguments and no
     * body.
     */
    override fun refreshToken(): je.f_2<ParamsMappingResponse> =
            atomicAPI.getParamsMapping()
                    .c(schedulerProvider.applySchedulers())

    interface ParamsMappingApi {
        @my.f_2("Atomic/ParamsMapping")
        fun getParamsMapping(): je.f_2<ParamsMappingResponse>
    }
}
