package app.data

import api.TravelNoticeService
import je.a_2
import je.f_2
import nz.co.sytevio.mobile.infrastructure.data.repositories.ZenveDorSortRule
import nz.co.sytevio.mobile.infrastructure.data.repositories.ZenveDorStatus
import repository.TravelNoticeApi
import trips.TravelNoticeListResponse
import trips.TravelNoticeResponse
import app.trips.TripDataModel

/**
 * Returns the service calls directly, with no error transformer and no caching, unlike the other
 * repositories here.
 */
class ZenveDorRepository(private val service : TravelNoticeService) : TravelNoticeApi {
    override fun createZenveDor(customerId: String, zenveDor: TripDataModel): f_2<TravelNoticeResponse> {
        return service.addZenveDor(customerId, zenveDor)
    }

    override fun cancelZenveDor(customerId: String, zenveDor: TripDataModel): a_2 {
        return service.cancelZenveDor(customerId,zenveDor)
    }

    override fun updateZenveDor(customerId: String, zenveDor: TripDataModel): f_2<TravelNoticeResponse> {
        return service.updateZenveDor(customerId,zenveDor)
    }

    override fun getTravelNotices(customerId: String, filter: ZenveDorStatus, sort: ZenveDorSortRule): f_2<TravelNoticeListResponse> {
        // Filter and sort are sent as their query parameter values.
        return service.getTravelNotices(customerId, filter.queryParamValue, sort.queryParamValue)
    }
}
