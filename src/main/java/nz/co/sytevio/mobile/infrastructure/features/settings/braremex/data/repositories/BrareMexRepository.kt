/*
 * Caches the account alerts response under one fixed key and loads it from the notifications
 * service when the cache lookup fails. Methods subscribe immediately and return a subject, so the
 * work starts on the call and late subscribers still get the result. A fetched response is emitted
 * only after it is stored.
 */
package nz.co.sytevio.mobile.infrastructure.features.settings.braremex.data.repositories

import braremex.BrareMexResponse as AccountNotificationsResponseDataModel
import app.cache.ReactiveCache
import io.reactivex.subjects.CompletableSubject
import io.reactivex.subjects.SingleSubject
import javax.inject.Inject
import app.notifications.data.AccountNotificationsRepository
import app.rx.RxErrorTransformer

class BrareMexRepository @Inject constructor(
    private val accountNotificationsService: AccountNotificationsRepository,
    private val authenticatedResponseTransformer: RxErrorTransformer,
    private val cache: ReactiveCache
) {
    private val subscriptions = io.reactivex.disposables.CompositeDisposable()
    /**
     * This one key is used for reads, writes and removal, and it equals the simple class name
     * BrareMexResponse, so only a single alerts response is cached at a time.
     */
    private val key: String = AccountNotificationsResponseDataModel::class.java.simpleName

    /**
     * Fetch errors pass to the subject unchanged, unlike cache write errors, which saveToCache
     * turns into a generic failure.
     */
    private fun fetchAndCache(subject: SingleSubject<AccountNotificationsResponseDataModel>) {
        val disposable = fetchSingle()
            .subscribe(
                { response -> saveToCache(response, subject) },
                { error -> subject.onError(error) }
            )
        subscriptions.add(disposable)
    }

    private fun fetchSingle(): io.reactivex.Maybe<AccountNotificationsResponseDataModel> {
        return accountNotificationsService
            .getAccountNotifications()
            .compose(authenticatedResponseTransformer.errorTransformer())
    }

    private fun storeInCache(
        response: AccountNotificationsResponseDataModel,
        onSuccess: () -> Unit,
        onFailure: () -> Unit
    ) {
        val disposable = cache.put(response, key)
            .subscribe(
                { onSuccess() },
                { onFailure() }
            )
        subscriptions.add(disposable)
    }

    private fun createFailure(): Throwable = Throwable("Failure")

    private fun saveToCache(
        response: AccountNotificationsResponseDataModel,
        subject: SingleSubject<AccountNotificationsResponseDataModel>
    ) {
        storeInCache(
            response,
            { subject.onSuccess(response) },
            { subject.onError(createFailure()) }
        )
    }

    /**
     * Removal starts at once and its outcome is held by the CompletableSubject. Any error is
     * replaced by the generic failure.
     */
    fun clearCache(): io.reactivex.Completable {
        val subject = CompletableSubject.create()
        val disposable = cache.remove(key)
            .subscribe(
                { subject.onComplete() },
                { subject.onError(createFailure()) }
            )
        subscriptions.add(disposable)
        return subject
    }

    // Serves the cached alerts; on a cache miss they are fetched from the service and cached.
    fun getAlerts(): io.reactivex.Single<AccountNotificationsResponseDataModel> {
        val subject: SingleSubject<AccountNotificationsResponseDataModel> = SingleSubject.create()
        // A lookup error routes to fetchAndCache, which settles the same subject. Later cache
        // emissions are ignored, since a SingleSubject keeps only its first value.
        val disposable = cache.getObservable<AccountNotificationsResponseDataModel>(key)
            .subscribe(
                { response -> subject.onSuccess(response) },
                { fetchAndCache(subject) }
            )

        subscriptions.add(disposable)
        return subject
    }
}
