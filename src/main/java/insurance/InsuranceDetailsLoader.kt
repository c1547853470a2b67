/*
 * Loads one insurance policy's details from its repository and wraps the raw result in
 * InsuranceDetails. Each call subscribes at once and returns a SingleSubject that the success or
 * error helper completes. Because the subject keeps that result, subscribers that arrive later
 * still receive it.
 */
package insurance

import app.insurance.model.InsuranceDetails
import io.reactivex.Single
import app.disposables.CompositeDisposable
import io.reactivex.subjects.SingleSubject
import javax.inject.Inject
import nz.co.sytevio.mobile.infrastructure.features.insurance.data.repositories.InsuranceDetailsRepository

class InsuranceDetailsLoader @Inject constructor(private val insuranceDetailsRepository: InsuranceDetailsRepository) {

    private val disposables = CompositeDisposable()

    fun loadInsuranceDetails(policyIdentifier: String): Single<InsuranceDetails> {
        val single: SingleSubject<InsuranceDetails> = SingleSubject.create()

        // The repository result is relayed through the subject; the subscription is kept in disposables
        val disposable = insuranceDetailsRepository.getInsuranceDetails(policyIdentifier)
            .map { InsuranceDetails(it) }
            .subscribe(
                { emitDetails(single, it) },
                { emitDetailsError(single, it) }
            )
        // Each call adds its own subscription, so disposables holds one entry per load.
        disposables.add(disposable)
        return single
    }

    private fun emitDetails(subject: SingleSubject<InsuranceDetails>, insuranceDetails: InsuranceDetails) {
        subject.onSuccess(insuranceDetails)
    }

    private fun emitDetailsError(subject: SingleSubject<InsuranceDetails>, e: Throwable) {
        subject.onError(e)
    }
}
