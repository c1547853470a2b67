/*
 * Declares customer-scoped ZenveDor calls that take a TripDataModel to add, update or cancel, plus
 * a travel-notice query filtered by status and sorted by values the caller supplies.
 * ZenveDorResponse and TravelNoticesResponse are import aliases of TripResponse and
 * TripsDataModel.
 */
package app.network.api

import app.trips.TripResponse as ZenveDorResponse
import app.trips.TripsDataModel as TravelNoticesResponse
import app.trips.TripDataModel
import io.reactivex.Completable
import io.reactivex.Maybe

/**
 * Add and update both return a ZenveDorResponse; cancel takes the same TripDataModel but
 * returns a_2.
 */
interface ZenveDorApi {

    fun addZenveDor(
        customerId: String,
        zenveDorDataModel: TripDataModel
    ): Maybe<ZenveDorResponse>

    fun getTravelNotices(
        customerId: String,
        statusQueryParamValue: String,
        sortQueryParamValue: String
    ): Maybe<TravelNoticesResponse>

    /**
     * As a Completable, a successful cancel delivers no data, only completion or an error.
     */
    fun cancelZenveDor(
        customerId: String,
        zenveDorDataModel: TripDataModel
    ): Completable

    fun updateZenveDor(
        customerId: String,
        zenveDorDataModel: TripDataModel
    ): Maybe<ZenveDorResponse>
}
