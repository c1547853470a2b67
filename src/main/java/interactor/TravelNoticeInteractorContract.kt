package interactor

import io.reactivex.Completable
import io.reactivex.Single
import nz.co.sytevio.mobile.ui.settings.zenvedor.datatypes.Country
import nz.co.sytevio.mobile.ui.settings.zenvedor.datatypes.Trip

/**
 * Travel notices of a customer: the countries to choose from, and listing, saving and cancelling trips.
 */
interface TravelNoticeInteractorContract {
    fun getCountries(): Single<List<Country>>

    fun deleteZenveDor(customerId: String, model: Trip): Completable

    fun getTravelNotices(customerId: String): Single<List<Trip>>

    fun saveZenveDor(customerId: String, model: Trip): Single<Trip>
}
