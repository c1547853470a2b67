/*
 * Exposes statement delivery options as RxJava Maybes. Each DeliveryOptionsApi method forwards to
 * one Retrofit endpoint and passes the result through schedulerProvider.applySchedulers() before
 * returning it. No request is sent until a caller subscribes, and the class keeps no state beyond
 * its two injected dependencies.
 */
package app.remote2

import app.network.api.DeliveryOptionsApi
import app.rx.SchedulerProvider
import io.reactivex.Maybe
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import nz.co.sytevio.mobile.infrastructure.data.model.accounts.DeliveryOptionsDataModel
import nz.co.sytevio.mobile.infrastructure.data.model.accounts.DeliveryOptionsRequest
import nz.co.sytevio.mobile.infrastructure.data.model.accounts.UpdateDeliveryMethodResponse

class StatementsRepository(
    private val statementsApi: StatementsApi,
    private val schedulerProvider: SchedulerProvider): DeliveryOptionsApi {

    interface StatementsApi {
        @POST("Statements/UpdateDeliveryMethod")
        fun updateDeliveryMethod(@Body request: DeliveryOptionsDataModel): Maybe<UpdateDeliveryMethodResponse>

        @GET("Statements/GetDeliveryOptions")
        fun getDeliveryOptions(@Query("accountIdentifier")accountId: String): Maybe<DeliveryOptionsDataModel>
    }

    override fun updateDeliveryMethod(requestModel: DeliveryOptionsDataModel): Maybe<UpdateDeliveryMethodResponse> {
        return statementsApi.updateDeliveryMethod(requestModel).compose(schedulerProvider.applySchedulers())
    }

    override fun getDeliveryOptions(requestModel: DeliveryOptionsRequest): Maybe<DeliveryOptionsDataModel>{
        // Only accountIdentifier is read from the request and sent as a query parameter, so an
        // identifier of 123 becomes GetDeliveryOptions?accountIdentifier=123.
        return statementsApi.getDeliveryOptions(requestModel.accountIdentifier).compose(schedulerProvider.applySchedulers())
    }
}
