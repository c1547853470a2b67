/*
 * Loads the details of one insurance policy, checking the cache first. It reads the cache under a
 * key made from the type name and the policy identifier. If that read errors, it fetches from the
 * service, stores the response, and only then emits it. Each call gets its own SingleSubject,
 * which is returned at once and completed later from the subscriptions. All subscriptions pile up
 * in one shared CompositeDisposable. clear() removes every cached entry whose key starts with the
 * shared prefix.
 */
package nz.co.sytevio.mobile.infrastructure.features.insurance.data.repositories

import insurances.InsurancesDetailsResponseDataModel as InsurancesDetailsResponse
import io.reactivex.subjects.CompletableSubject
import io.reactivex.subjects.SingleSubject

import javax.inject.Inject

import io.reactivex.Maybe
import io.reactivex.Single

import app.cache.ReactiveCache
import app.banking.repository.BaseView
import app.insurance3.InsurancesService
import app.rx.RxErrorTransformer

class InsuranceDetailsRepository @Inject constructor(
    private val insurancesService: InsurancesService,
    private val authenticatedResponseTransformer: RxErrorTransformer,
    private val cache: ReactiveCache
) : BaseView {

    private val disposables: io.reactivex.disposables.CompositeDisposable = io.reactivex.disposables.CompositeDisposable()
    /**
     * Shared prefix for all policies. Each entry's key is this prefix plus a policy identifier,
     * for example prefix + "P1".
     */
    private val cacheKey = InsurancesDetailsResponse::class.java.simpleName

    /**
     * The subject is returned before any result exists. A cache hit emits the cached value, and
     * only a cache error starts the network path.
     */
    fun getInsuranceDetails(policyIdentifier: String): Single<InsurancesDetailsResponse> {
        val subj = SingleSubject.create<InsurancesDetailsResponse>()
        disposables.add(
            cache.getObservable<InsurancesDetailsResponse>(cacheKey + policyIdentifier).subscribe(
                { insuranceDetails ->
                    subj.onSuccess(insuranceDetails)
                },
                {
                    // Any error from the cache read, not just a missing entry, leads to a service
                    // fetch.
                    fetchAndCache(policyIdentifier, subj)
                }
            )
        )
        return subj
    }

    private fun fetchAndCache(policyIdentifier: String, subj: SingleSubject<InsurancesDetailsResponse>) {
        disposables.add(
            fetchFromService(policyIdentifier).subscribe(
                { response ->
                    saveToCache(
                        response,
                        subj
                    )
                },
                {
                    // Service errors, after the error transformer, reach the caller unchanged.
                    error -> subj.onError(error)
                }
            )
        )
    }

    private fun fetchFromService(policyIdentifier: String): Maybe<InsurancesDetailsResponse> {
        return insurancesService.fetchDetails(policyIdentifier)
                .compose(authenticatedResponseTransformer.errorTransformer())
    }

    private fun storeInCache(
        response: InsurancesDetailsResponse,
        onSuccess: () -> Unit,
        onFailure: () -> Unit
    ) {
        // The write key uses the policy identifier from the response summary, not the one
        // requested. If the two differ, later reads for the requested identifier will not find
        // this entry.
        disposables.add(
            cache.put(response, cacheKey + response.summary.policyIdentifier).subscribe(
                { onSuccess() },
                { _ -> onFailure() }
            )
        )
    }

    private fun saveToCache(
        response: InsurancesDetailsResponse,
        subj: SingleSubject<InsurancesDetailsResponse>
    ) {
        // The caller gets the response only once the cache write succeeds. If the write fails, the
        // valid response is dropped and the generic "Failure" error is sent instead.
        storeInCache(response,
            { subj.onSuccess(response) },
            { subj.onError(failure()) }
        )
    }

    private fun failure() = Throwable("Failure")

    /**
     * Removes every entry with the shared prefix, so it clears the details of all policies at
     * once.
     */
    private fun deleteCachedDetails(): io.reactivex.Completable {
        val subj = CompletableSubject.create()
        disposables.add(
            cache.removeByPrefix(cacheKey).subscribe({
                subj.onComplete()
            },
                {
                    subj.onError(failure())
                })
        )
        return subj
    }

    /**
     * The removal starts here even though the returned Completable is ignored, because
     * deleteCachedDetails subscribes right away.
     */
    override fun clear() {
        deleteCachedDetails()
    }
}
