package app.banking.repository

import app.trips.TripResponse as ZenveDorResponse
import app.trips.TripsDataModel as TravelNoticesResponse
import app.trips.TripDataModel
import io.reactivex.Completable
import io.reactivex.Maybe
import nz.co.sytevio.mobile.infrastructure.data.repositories.ZenveDorSortRule
import nz.co.sytevio.mobile.infrastructure.data.repositories.ZenveDorStatus

/**
 * getTravelNotices defaults to active notices sorted by ascending start date. Create and update
 * both take a full TripDataModel. Cancel returns a_2, which carries no payload. Every call needs
 * the customer id.
 */
interface ZenveDorApi {

    /**
     * Gets all travel notices for the customer.
     *
     * @param filter The status of the travel notice to be retrieved.
     * @param sort The way the travel notices will be sorted.
     * @return The response containing the travel notices.
     */
    fun getTravelNotices(customerId: String, filter: ZenveDorStatus = ZenveDorStatus.ACTIVE, sort: ZenveDorSortRule = ZenveDorSortRule.BY_START_DATE_ASC): Maybe<TravelNoticesResponse>

    /**
     * Creates a single travel notice for the customer.
     *
     * @param zenveDor The travel notice data model.
     * @return The type of the created travel notice.
     */
    fun createZenveDor(customerId: String, zenveDor: TripDataModel): Maybe<ZenveDorResponse>

    /**
     * Updates an existing travel notice for the customer.
     *
     * @param zenveDor The travel notice data model.
     * @return The type of the updated travel notice.
     */
    fun updateZenveDor(customerId: String, zenveDor: TripDataModel): Maybe<ZenveDorResponse>

    /**
     * Cancels an existing travel notice for the customer.
     *
     * @param zenveDor The travel notice data model.
     */
    fun cancelZenveDor(customerId: String, zenveDor: TripDataModel): Completable
}
