/*
 * Manages a customer's travel notices through one REST resource: add posts a new notice,
 * getTravelNotices lists notices by status and sort, update puts one by id and cancel deletes one
 * by id. Each method returns the RxJava type Retrofit builds, with a scheduler transformer from
 * schedulerProvider applied, and nothing is sent until it is subscribed. For update and cancel,
 * the notice id comes from the model's id field rather than from a separate argument.
 */
package app.remote2

import app.network.api.ZenveDorApi as ZenveDorService
import app.rx.SchedulerProvider
import app.trips.TripResponse as ZenveDorResponse
import app.trips.TripsDataModel as TravelNoticesResponse
import app.trips.TripDataModel
import io.reactivex.Completable
import io.reactivex.Maybe
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

class ZenveDorRepository(private val zenveDorApi: ZenveDorApi,
                             private val schedulerProvider: SchedulerProvider
): ZenveDorService {

    /**
     * Every route needs customer_id, and put and delete also need zenvedor_id. The second "v1"
     * segment after the customer id is part of each route as declared.
     */
    interface ZenveDorApi {
        @POST("api/v1/customers/{customer_id}/v1/travelnotices")
        fun postZenveDor(@Path("customer_id") customerId: String,
                             @Body zenveDor: TripDataModel): Maybe<ZenveDorResponse>

        @GET("api/v1/customers/{customer_id}/v1/travelnotices")
        fun getTravelNotices(@Path("customer_id") customerId: String,
                             @Query("status") statusQueryParamValue: String,
                             @Query("sort") sortQueryParamValue: String): Maybe<TravelNoticesResponse>

        @PUT("api/v1/customers/{customer_id}/v1/travelnotices/{zenvedor_id}")
        fun putZenveDor(@Path("customer_id") customerId: String,
                            @Path("zenvedor_id") zenvedorId: String,
                            @Body zenveDor: TripDataModel): Maybe<ZenveDorResponse>

        @DELETE("api/v1/customers/{customer_id}/v1/travelnotices/{zenvedor_id}")
        fun deleteZenveDor(@Path("customer_id") customerId: String,
                               @Path("zenvedor_id") zenvedorId: String) : Completable
    }

    override fun getTravelNotices(customerId: String, statusQueryParamValue: String, sortQueryParamValue: String): Maybe<TravelNoticesResponse> {

        // status and sort are passed through untouched as query parameters, so the values open and
        // date give a URL ending in travelnotices?status=open&sort=date.
        return zenveDorApi.getTravelNotices(customerId, statusQueryParamValue, sortQueryParamValue)
            .compose(schedulerProvider.applySchedulers())
    }

    override fun cancelZenveDor(customerId: String, zenveDorDataModel: TripDataModel): Completable {
        // A Completable needs applyCompletableSchedulers rather than applySchedulers. The id is
        // turned into the path segment with toString(), so an id of 42 gives .../travelnotices/42.
        return zenveDorApi.deleteZenveDor(customerId, zenveDorDataModel.id.toString()).compose(schedulerProvider.applyCompletableSchedulers())
    }

    override fun updateZenveDor(customerId: String, zenveDorDataModel: TripDataModel): Maybe<ZenveDorResponse> {
        // The model's id fills the path and the whole model is also sent as the body, so both
        // describe the same notice.
        return zenveDorApi.putZenveDor(customerId, zenveDorDataModel.id.toString(), zenveDorDataModel).compose(schedulerProvider.applySchedulers())
    }

    /**
     * No zenvedor_id is sent here; only the model in the body identifies the notice.
     */
    override fun addZenveDor(customerId: String, zenveDorDataModel: TripDataModel): Maybe<ZenveDorResponse> {
        return zenveDorApi.postZenveDor(customerId, zenveDorDataModel).compose(schedulerProvider.applySchedulers())
    }
}
