/*
 * Fetches insurance details for a policy from the loader and passes the resulting Single through
 * the scheduler provider's transformer.
 */
package app.insurance.presenter

import app.insurance.model.InsuranceDetails
import app.rx.SchedulerProvider
import insurance.InsuranceDetailsLoader
import io.reactivex.Single

class InsuranceDetailsPresenterImpl(
    private val insuranceDetailsInteractor: InsuranceDetailsLoader,
    private val schedulerProvider: SchedulerProvider
) : InsuranceDetailsPresenter {

    override fun getInsuranceDetails(policyIdentifier: String): Single<InsuranceDetails> {
        // The identifier reaches the loader unchanged, and compose wraps the loader's Single
        // before it is returned.
        return insuranceDetailsInteractor.loadInsuranceDetails(policyIdentifier)
            .compose(schedulerProvider.singleTransformer())
    }
}
