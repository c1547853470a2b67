/*
 * Loads the list of insurances, checking the cache first. The list is cached under one fixed key.
 * If the cache read errors, it fetches from the service, writes the response to the cache, and
 * then emits it through a SingleSubject made for each call. Subscriptions go into one shared
 * CompositeDisposable, and clear() deletes the single cached entry.
 */
package nz.co.sytevio.mobile.infrastructure.features.insurance.data.repositories

import insurances.InsurancesListResponseDataModel as InsurancesListResponse
import io.reactivex.subjects.CompletableSubject
import io.reactivex.subjects.SingleSubject

import javax.inject.Inject

import io.reactivex.Maybe
import io.reactivex.Single

import app.cache.ReactiveCache
import app.banking.repository.BaseView
import app.insurance3.InsurancesService
import app.rx.RxErrorTransformer

class InsurancesRepository @Inject constructor(
    private val insurancesService: InsurancesService,
    private val authenticatedResponseTransformer: RxErrorTransformer,
    private val cache: ReactiveCache
): BaseView {

    private val disposables: io.reactivex.disposables.CompositeDisposable = io.reactivex.disposables.CompositeDisposable()
    /**
     * The only key this repository uses, because there is one list for all policies.
     */
    private val cacheKey = InsurancesListResponse::class.java.simpleName

    /**
     * Returns at once. Any error from the cache read, not only a miss, starts a service fetch.
     */
    fun getInsurances(): Single<InsurancesListResponse> {
        val subj = SingleSubject.create<InsurancesListResponse>()
        disposables.add(
            cache.getObservable<InsurancesListResponse>(cacheKey).subscribe(
                { insurances -> subj.onSuccess(insurances) },
                { fetchAndCache(subj) }
            )
        )
        return subj
    }

    /**
     * The response is delivered only after it is cached. A write failure replaces it with the
     * generic "Failure" error.
     */
    private fun saveToCache(response: InsurancesListResponse, subj: SingleSubject<InsurancesListResponse>) {
        storeInCache(response,
            { subj.onSuccess(response) },
            { subj.onError(failure()) }
        )
    }

    private fun storeInCache(
        response: InsurancesListResponse,
        onSuccess: () -> Unit,
        onFailure: () -> Unit
    ) {
        disposables.add(
            cache.put(response, cacheKey).subscribe(
                { onSuccess() },
                { onFailure() }
            )
        )
    }

    private fun fetchAndCache(subj: SingleSubject<InsurancesListResponse>) {
        disposables.add(
            fetchFromService().subscribe(
                { response -> saveToCache(response, subj) },
                { error -> subj.onError(error) }
            )
        )
    }

    /**
     * Errors are shaped by the transformer before they reach the caller.
     */
    private fun fetchFromService(): Maybe<InsurancesListResponse> {
        return insurancesService.fetchList()
                .compose(authenticatedResponseTransformer.errorTransformer())
    }

    /**
     * Removes the exact key only, unlike the prefix removal used for details.
     */
    private fun deleteCachedInsurances(): io.reactivex.Completable {
        val subj = CompletableSubject.create()
        disposables.add(
            cache.remove(cacheKey).subscribe(
                { subj.onComplete() },
                { subj.onError(failure()) }
            )
        )
        return subj
    }

    private fun failure() = Throwable("Failure")

    /**
     * Deletion starts at once because the subscription is made inside deleteCachedInsurances. The
     * returned Completable is ignored.
     */
    override fun clear() {
        deleteCachedInsurances()
    }
}
