package app.network.api

import app.trips.ZenveDorResponse
import app.trips.TravelNoticesResponse
import app.trips.TripDataModel
import je.a_2
import je.f_2

/**
 * Add and update both return a ZenveDorResponse; cancel takes the same TripDataModel but
 * returns a_2.
 */
interface ZenveDorApi {

    fun addZenveDor(
        customerId: String,
        zenveDorDataModel: TripDataModel
    ): f_2<ZenveDorResponse>

    fun getTravelNotices(
        customerId: String,
        statusQueryParamValue: String,
        sortQueryParamValue: String
    ): f_2<TravelNoticesResponse>

    fun cancelZenveDor(
        customerId: String,
        zenveDorDataModel: TripDataModel
    ): a_2

    fun updateZenveDor(
        customerId: String,
        zenveDorDataModel: TripDataModel
    ): f_2<ZenveDorResponse>
}
