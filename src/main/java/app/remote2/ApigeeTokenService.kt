package app.remote2

import apigee.token.ApigeeTokenDataModel
import apigee.token.ApigeeTokenRequest

import app.network.api.TokenApi
import app.rx.SchedulerProvider

class ApigeeTokenService(
        private val api: ApigeeTokenApi,
        private val schedulerProvider: SchedulerProvider
) : TokenApi {

    /**
     * The caller-built request is sent as is, and only applySchedulers() is added before
     * returning.
     */
    override fun requestToken(tokenRequest: ApigeeTokenRequest): je.f_2<ApigeeTokenDataModel> =
            api.getToken(tokenRequest).c(schedulerProvider.applySchedulers())

    interface ApigeeTokenApi {
        @my.o_2("Token/GetToken")
        fun getToken(@my.a_2 tokenRequest: ApigeeTokenRequest): je.f_2<ApigeeTokenDataModel>
    }
}
