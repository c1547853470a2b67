/*
 * Returns the insurances from the loader, wrapped by the scheduler provider's Single transformer,
 * with no mapping.
 */
package app.insurance.presenter

import app.insurance.model.Insurances
import app.rx.SchedulerProvider
import insurance.InsurancesLoader
import io.reactivex.Single

class InsurancesPresenterImpl(
    private val insurancesInteractor: InsurancesLoader,
    private val schedulerProvider: SchedulerProvider
) : InsurancesPresenter {

    override fun getInsurances(): Single<Insurances> {
        // Each call asks the loader again, since nothing is cached here.
        return insurancesInteractor.loadInsurances()
            .compose(schedulerProvider.singleTransformer())
    }
}
