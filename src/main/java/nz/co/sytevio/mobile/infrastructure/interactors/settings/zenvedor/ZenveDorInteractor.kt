/*
 * Maps travel-notice trips and countries between the UI types and the repositories, using
 * ZenveDorMapper in both directions. Each public method subscribes to its repository call at once
 * and sends the outcome into a SingleSubject or CompletableSubject, which it returns straight
 * away. The request therefore starts when the method is called, not when the caller subscribes.
 * Errors are passed on to the caller unchanged.
 */
package nz.co.sytevio.mobile.infrastructure.interactors.settings.zenvedor

import interactor.TravelNoticeInteractorContract
import io.reactivex.subjects.CompletableSubject
import io.reactivex.subjects.SingleSubject
import io.reactivex.Single
import nz.co.sytevio.mobile.ui.settings.zenvedor.datatypes.Country
import nz.co.sytevio.mobile.ui.settings.zenvedor.datatypes.Trip
import app.banking.repository.AlertsRepository
import app.banking.repository.ZenveDorApi
import zenvedor.ZenveDorMapper

class ZenveDorInteractor(
    private val countriesRepository: AlertsRepository,
    private val zenveDorRepository: ZenveDorApi,
    private val converter: ZenveDorMapper
) : TravelNoticeInteractorContract {
    override fun getCountries(): Single<List<Country>> {
        // Because the subject keeps its terminal signal, a caller that subscribes after the
        // repository has answered still gets the result or the error.
        val result = SingleSubject.create<List<Country>>()
        countriesRepository.getAlerts().map { converter.toCountries(it) }.subscribe({ result.onSuccess(it) }, {
            result.onError(it)
        })
        return result
    }

    override fun deleteZenveDor(customerId: String, model: Trip): io.reactivex.Completable {
        val result = CompletableSubject.create()
        // Only completion or an error is passed on; the cancel call produces no Trip.
        val zenveDorModel = converter.toZenveDorModel(model)
        zenveDorRepository.cancelZenveDor(customerId, zenveDorModel)
            .subscribe({ result.onComplete() }, {
                result.onError(it)
            })
        return result
    }

    override fun getTravelNotices(customerId: String): Single<List<Trip>> {
        val result = SingleSubject.create<List<Trip>>()
        zenveDorRepository.getTravelNotices(customerId).map { converter.toTrips(it) }.subscribe({ result.onSuccess(it) }, {
            result.onError(it)
        })
        return result
    }

    override fun saveZenveDor(customerId: String, model: Trip): Single<Trip> {
        // A trip with no id counts as new and goes to createZenveDor; a trip with an id goes to
        // updateZenveDor.
        if (model.id == null)
            return postZenveDor(customerId, model)
        else
            return putZenveDor(customerId, model)
    }

    private fun postZenveDor(customerId: String, model: Trip): Single<Trip> {
        val result = SingleSubject.create<Trip>()
        val zenveDorModel = converter.toZenveDorModel(model)
        // The repository response is mapped back through toTripFromResponse, so the caller gets
        // the repository's view of the saved trip rather than the model it passed in.
        zenveDorRepository.createZenveDor(customerId, zenveDorModel)
            .map { converter.toTripFromResponse(it) }
            .subscribe({ result.onSuccess(it) }, {
                result.onError(it)
            })

        return result
    }

    private fun putZenveDor(customerId: String, model: Trip): Single<Trip> {
        val result = SingleSubject.create<Trip>()
        val zenveDorModel = converter.toZenveDorModel(model)
        // Works like postZenveDor but calls updateZenveDor, so both save paths return the same
        // kind of result.
        zenveDorRepository.updateZenveDor(customerId, zenveDorModel)
            .map { converter.toTripFromResponse(it) }
            .subscribe({ result.onSuccess(it) }, {
                result.onError(it)
            })

        return result
    }
}
