package app.remote2

import app.network.api.DeliveryOptionsApi
import app.rx.SchedulerProvider
import je.f_2
import my.Body
import my.GET
import my.POST
import my.Query
import nz.co.sytevio.mobile.infrastructure.data.model.accounts.DeliveryOptionsDataModel
import nz.co.sytevio.mobile.infrastructure.data.model.accounts.DeliveryOptionsRequest
import nz.co.sytevio.mobile.infrastructure.data.model.accounts.UpdateDeliveryMethodResponse

/**
 * Each endpoint result is passed through c with schedulerProvider.applySchedulers() before it is
 * returned. Callers therefore get streams that already have the scheduler setup applied.
 */
class StatementsRepository(
    private val statementsApi: StatementsApi,
    private val schedulerProvider: SchedulerProvider): DeliveryOptionsApi {

    interface StatementsApi {
        @POST("Statements/UpdateDeliveryMethod")
        fun updateDeliveryMethod(@Body request: DeliveryOptionsDataModel): f_2<UpdateDeliveryMethodResponse>

        @GET("Statements/GetDeliveryOptions")
        fun getDeliveryOptions(@Query("accountIdentifier")accountId: String): f_2<DeliveryOptionsDataModel>
    }

    override fun updateDeliveryMethod(requestModel: DeliveryOptionsDataModel): f_2<UpdateDeliveryMethodResponse> {
        return statementsApi.updateDeliveryMethod(requestModel).c(schedulerProvider.applySchedulers())
    }

    /**
     * Only accountIdentifier is read from the request model. It is sent as the accountIdentifier
     * query parameter.
     */
    override fun getDeliveryOptions(requestModel: DeliveryOptionsRequest): f_2<DeliveryOptionsDataModel>{
        return statementsApi.getDeliveryOptions(requestModel.accountIdentifier).c(schedulerProvider.applySchedulers())
    }
}
