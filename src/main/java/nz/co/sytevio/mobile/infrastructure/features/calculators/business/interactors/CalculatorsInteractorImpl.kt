/*
 * Turns the CMS content for a key into calculator screen data, through either a suspend call or an
 * RxJava Single. Both paths fetch raw CMS content from cmsInteractor, pass it with the key to the
 * repository, which prefers a cached model and otherwise parses the raw text, and wrap the
 * resulting model in BoCalculators. Subscriptions made by the Single path are kept in a shared
 * container that release() clears along with the repository's own subscriptions.
 */
package nz.co.sytevio.mobile.infrastructure.features.calculators.business.interactors

import android.util.Log
import app.calculators.model.BOCalculators as BoCalculators
import app.calculators.model.CalculatorScreenData as Calculators
import cms2.CmsInteractor
import io.reactivex.Single
import io.reactivex.subjects.SingleSubject
import javax.inject.Inject
import app.disposables.CompositeDisposable
import nz.co.sytevio.mobile.infrastructure.features.calculators.data.repositories.CalculatorsRepository

class CalculatorsInteractorImpl @Inject constructor(
    private val cmsInteractor: CmsInteractor,
    private val calculatorsRepository: CalculatorsRepository
) {
    /**
     * Collects the subscription made by each observeCalculators call, so release() can clear any
     * still pending.
     */
    private val disposables = CompositeDisposable()

    fun release() {
        // Clears the repository's pending cache subscriptions before clearing this class's own.
        calculatorsRepository.clearCache()
        disposables.clear()
    }

    /**
     * Yields null when any Exception is thrown while fetching, reading the cache or parsing, and
     * also when the repository returns null.
     */
    suspend fun getCalculators(cmsKey: String): Calculators? {
        return try {
            cmsInteractor.fetchCmsContent(cmsKey).let { rawCmsResponse ->
                calculatorsRepository.getCalculators(cmsKey, rawCmsResponse)?.let { interestRatesTableState ->
                    BoCalculators(interestRatesTableState)
                }
            }
        } catch (e: Exception) {
            Log.e("CalculatorsInteractor", e.toString(), e)
            null
        }
    }

    fun observeCalculators(cmsKey: String): Single<Calculators> {
        // Callers receive the subject rather than the chain itself, so the chain's subscription
        // stays owned here; if release() clears it before it finishes, the subject never emits.
        val subject = SingleSubject.create<Calculators>()
        val disposable = cmsInteractor.getCmsContent(cmsKey)
            .flatMap { cmsResponse ->
                calculatorsRepository.fetchCalculators(cmsKey, cmsResponse)
            }
            .map { calculatorsData ->
                BoCalculators(calculatorsData)
            }
            .subscribe(
                {
                    subject.onSuccess(it)
                },
                {
                    subject.onError(it)
                }
            )
        // Tracked so release() can clear it.
        disposables.add(disposable)
        return subject
    }
}
