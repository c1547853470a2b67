/*
 * Fetches service locations of one chosen type from a REST endpoint through Retrofit and hands the
 * result to the caller's callback. getServiceLocations maps the requested LocationType to one or
 * more type query values and creates a fresh random interaction id for each request. It then
 * enqueues the call asynchronously, with the caller's callback wrapped in
 * UnauthenticatedPassThroughCallback. LocationsApi declares the GET request that Retrofit turns
 * into that call.
 */
package nz.co.sytevio.mobile.infrastructure.data.services.impl

import app.network.api.ServiceLocationApi
import retrofit2.Call
import app.device.ClientProvider
import org.greenrobot.eventbus.EventBus
import retrofit2.http.Header
import retrofit2.http.GET
import retrofit2.http.Query
import app.network.errors.BaseService
import app.network.errors.SimpleCallback
import nz.co.sytevio.mobile.infrastructure.data.model.ServiceLocation
import nz.co.sytevio.mobile.ui.unauthenticated.LocationType
import java.util.UUID

class LocationsServiceImpl(

    private val mLocationsAPI: LocationsApi,
    eventBus: EventBus,
    deviceProperties: ClientProvider
) : BaseService(eventBus, deviceProperties), ServiceLocationApi {

    // Values sent as the "type" query parameter for each location type
    private val types: Map<LocationType, List<String>> = object : HashMap<LocationType, List<String>>() {
        // Filled once when the map is created. BRANCH maps to two values, so a branch request
        // repeats the parameter, as in type=branch_corporate&type=branch_ksa.
        init {
            this[LocationType.ATM] = listOf("atm")
            this[LocationType.BRANCH] = listOf("branch_corporate", "branch_ksa")
            this[LocationType.BUSINESS] = listOf("bbc")
        }
    }

    override fun getServiceLocations(locationType: LocationType, callback: SimpleCallback<List<ServiceLocation>>) {
        val interactionId = UUID.randomUUID().toString()
        // A LocationType missing from types falls back to a one-element list rather than throwing.
        // The id created above is sent as the x-fapi-interaction-id header, so no two calls share
        // one.
        mLocationsAPI.fetchLocations(
            "API_KEY_PLACEHOLDER",
            types[locationType] ?: listOf(""),
            interactionId
        ).enqueue(UnauthenticatedPassThroughCallback(callback))
    }

    interface LocationsApi {
        /**
         * Retrofit resolves "locations" against its base URL and turns each element of types into
         * its own type query parameter.
         */
        @GET("locations")
        fun fetchLocations(
            @Query("api_key") apiKey: String,
            @Query("type") types: List<String>,
            @Header("x-fapi-interaction-id") interactionId: String
        ): Call<List<ServiceLocation>>
    }
}
