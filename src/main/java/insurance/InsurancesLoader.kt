/*
 * Loads insurances from the repository, wraps the raw result in Insurances and passes it on
 * through a SingleSubject that the success or error helper completes. The repository call is
 * subscribed as soon as loadInsurances runs, and its subscription is added to disposables.
 */
package insurance

import app.insurance.model.Insurances
import io.reactivex.Single
import app.disposables.CompositeDisposable
import io.reactivex.subjects.SingleSubject
import javax.inject.Inject
import nz.co.sytevio.mobile.infrastructure.features.insurance.data.repositories.InsurancesRepository

class InsurancesLoader @Inject constructor(private val insurancesRepository: InsurancesRepository) {
    private val disposables = CompositeDisposable()

    fun loadInsurances(): Single<Insurances> {
        val single: SingleSubject<Insurances> = SingleSubject.create()

        // The repository result is relayed through the subject; the subscription is kept in disposables
        val disposable = insurancesRepository.getInsurances()
            .map { Insurances(it) }
            .subscribe(
                { emitInsurances(single, it) },
                { emitInsurancesError(single, it) }
            )

        disposables.add(disposable)
        return single
    }

    /**
     * A SingleSubject accepts only its first terminal event, so this helper and the error helper
     * can complete it at most once.
     */
    private fun emitInsurances(subject: SingleSubject<Insurances>, insurances: Insurances) {
        subject.onSuccess(insurances)
    }

    private fun emitInsurancesError(subject: SingleSubject<Insurances>,  e: Throwable) {
        subject.onError(e)
    }
}
