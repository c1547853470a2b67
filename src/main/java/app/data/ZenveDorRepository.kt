/*
 * Passes travel notice calls straight to the network service, adding no caching or error handling.
 * Only getTravelNotices changes its arguments, sending the status filter and sort rule as their
 * queryParamValue strings.
 */
package app.data

import app.network.api.ZenveDorApi as TravelNoticeService
import io.reactivex.Completable
import io.reactivex.Maybe
import nz.co.sytevio.mobile.infrastructure.data.repositories.ZenveDorSortRule
import nz.co.sytevio.mobile.infrastructure.data.repositories.ZenveDorStatus
import app.banking.repository.ZenveDorApi as TravelNoticeApi
import app.trips.TripsDataModel as TravelNoticeListResponse
import app.trips.TripResponse as TravelNoticeResponse
import app.trips.TripDataModel

class ZenveDorRepository(private val service : TravelNoticeService) : TravelNoticeApi {
    override fun createZenveDor(customerId: String, zenveDor: TripDataModel): Maybe<TravelNoticeResponse> {
        return service.addZenveDor(customerId, zenveDor)
    }

    override fun cancelZenveDor(customerId: String, zenveDor: TripDataModel): Completable {
        return service.cancelZenveDor(customerId,zenveDor)
    }

    override fun updateZenveDor(customerId: String, zenveDor: TripDataModel): Maybe<TravelNoticeResponse> {
        return service.updateZenveDor(customerId,zenveDor)
    }

    override fun getTravelNotices(customerId: String, filter: ZenveDorStatus, sort: ZenveDorSortRule): Maybe<TravelNoticeListResponse> {
        return service.getTravelNotices(customerId, filter.queryParamValue, sort.queryParamValue)
    }
}
