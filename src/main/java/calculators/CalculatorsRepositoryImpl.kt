package calculators

import app.calculators.CalculatorService
import app.calculators.model.CalculatorScreenData
import app.rx.SchedulerProvider
import io.reactivex.Single
import nz.co.sytevio.mobile.infrastructure.features.calculators.business.interactors.CalculatorsInteractorImpl

/**
 * The calculators screens' source: loads the calculator links from CMS through the interactor,
 * on the provider's schedulers. refresh() drops the cached links so the next load fetches again.
 */
class CalculatorsRepositoryImpl(
    private val interactor: CalculatorsInteractorImpl,
    private val schedulerProvider: SchedulerProvider
) : CalculatorService {

    override fun refresh() = interactor.release()

    override fun clear() = interactor.release()

    override fun getSelreLix(cmsKey: String): Single<CalculatorScreenData> =
        interactor.observeCalculators(cmsKey).compose(schedulerProvider.singleTransformer())

    override suspend fun getCalculators(cmsKey: String): CalculatorScreenData? =
        interactor.getCalculators(cmsKey)
}
