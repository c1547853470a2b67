/*
 * Reads and updates tax details through two Retrofit endpoints, enqueueing each Call so it runs
 * asynchronously. The read reply goes through AuthenticatedCallback, which is built with the event
 * bus and errorHandler. The update reply goes through UnauthenticatedCallback, which is given only
 * the caller's callback.
 */
package app.remote2

import app.device.ClientProvider
import app.network.api.TaxDetailsApi as TaxDetailsService
import app.network.errors.AuthenticatedCallback
import app.network.errors.BaseService
import app.network.errors.DefaultServiceCallback
import app.network.errors.SimpleCallback
import errors.RetrofitErrorHandler
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import nz.co.sytevio.mobile.infrastructure.data.model.settings.tax.TaxDetailsDataModel
import nz.co.sytevio.mobile.infrastructure.data.model.settings.tax.UpdateTaxResponseDataModel
import org.greenrobot.eventbus.EventBus

class TaxDetailsRepository(
    private val taxDetailsApi: TaxDetailsApi,
    bus: EventBus,
    private val errorHandler: RetrofitErrorHandler,
    devicePropertiesProvider: ClientProvider
): BaseService(bus, devicePropertiesProvider), TaxDetailsService {

    interface TaxDetailsApi {

        @GET("TaxDetails/GetTaxDetails")
        fun getTaxDetails(): Call<TaxDetailsDataModel>

        @POST("TaxDetails/UpdateTaxDetails")
        fun updateTaxDetails(@Body request: TaxDetailsDataModel): Call<UpdateTaxResponseDataModel>
    }

    override fun getTaxDetails(callback: DefaultServiceCallback<in TaxDetailsDataModel>) {
        taxDetailsApi.getTaxDetails().enqueue(AuthenticatedCallback(eventBus, errorHandler, callback))
    }

    override fun updateTaxDetails(requestModel: TaxDetailsDataModel, callback: SimpleCallback<UpdateTaxResponseDataModel>) {
        // The update body has the same TaxDetailsDataModel type that getTaxDetails returns, so a
        // fetched model can be changed and posted back as it is.
        taxDetailsApi.updateTaxDetails(requestModel).enqueue(UnauthenticatedCallback(callback))
    }
}
