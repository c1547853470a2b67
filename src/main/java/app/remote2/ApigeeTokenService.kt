/*
 * Fetches an access token by posting the request body to Token/GetToken. The result is exposed
 * through TokenApi as a Maybe passed through the SchedulerProvider transformer.
 */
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
     * The Retrofit Maybe is cold, so no request is sent until something subscribes.
     */
    override fun requestToken(tokenRequest: ApigeeTokenRequest): io.reactivex.Maybe<ApigeeTokenDataModel> =
            api.getToken(tokenRequest).compose(schedulerProvider.applySchedulers())

    interface ApigeeTokenApi {
        @retrofit2.http.POST("Token/GetToken")
        fun getToken(@retrofit2.http.Body tokenRequest: ApigeeTokenRequest): io.reactivex.Maybe<ApigeeTokenDataModel>
    }
}
