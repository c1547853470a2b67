/*
 * Keeps per-account alert details in a reactive cache, keyed by a base key plus the account
 * identifier, and loads them from the notifications service when the cache lookup fails. Lookups
 * and removals subscribe at once and hand back a subject, so the work starts when the method is
 * called and later subscribers still get the outcome. A fetched response reaches the caller only
 * after the cache write succeeds, while updates go straight to the service.
 */
package nz.co.sytevio.mobile.infrastructure.features.settings.braremex.data.repositories

import braremex.AccountNotificationDetailsResponseModel
import braremex.AccountNotificationUpdateResponse
import braremex.IncomingDepositNotification
import app.cache.ReactiveCache
import io.reactivex.subjects.CompletableSubject
import io.reactivex.subjects.SingleSubject
import javax.inject.Inject
import app.notifications.data.AccountNotificationsRepository
import app.rx.RxErrorTransformer

class AccountAlertDetailsRepository @Inject constructor(
    private val accountNotificationsService: AccountNotificationsRepository,
    private val authenticatedResponseTransformer: RxErrorTransformer,
    private val cache: ReactiveCache
) {
    /**
     * Collects every internal subscription made here, since the returned subjects are not tied to
     * those subscriptions.
     */
    private val subscriptions = io.reactivex.disposables.CompositeDisposable()
    /**
     * Prefix of each cache key: with an account identifier of 42, the key is
     * AccountNotificationDetailsResponseModel42.
     */
    private val baseKey: String = AccountNotificationDetailsResponseModel::class.java.simpleName

    private fun fetchAndCache(
        subject: SingleSubject<AccountNotificationDetailsResponseModel>,
        accountIdentifier: String
    ) {
        val disposable = fetchSingle(accountIdentifier)
            .subscribe(
                { response ->
                    saveToCache(
                        response,
                        accountIdentifier,
                        subject
                    )
                },
                { error -> subject.onError(error) }
            )
        subscriptions.add(disposable)
    }

    private fun fetchSingle(accountIdentifier: String): io.reactivex.Maybe<AccountNotificationDetailsResponseModel> {
        return accountNotificationsService
            .getAccountNotificationDetails(accountIdentifier)
            .compose(authenticatedResponseTransformer.errorTransformer())
    }

    private fun storeInCache(
        response: AccountNotificationDetailsResponseModel,
        key: String,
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
        response: AccountNotificationDetailsResponseModel,
        accountIdentifier: String,
        subject: SingleSubject<AccountNotificationDetailsResponseModel>
    ) {
        // The subject succeeds only after the write completes, so a caller never gets a response
        // that failed to be cached. A write error surfaces as a generic Throwable without the
        // original cause.
        storeInCache(
            response,
            baseKey + accountIdentifier,
            { subject.onSuccess(response) },
            { subject.onError(createFailure()) }
        )
    }

    fun clearCache(accountIdentifier: String): io.reactivex.Completable {
        val subject = CompletableSubject.create()
        // Runs when the method is called, not on subscription. The CompletableSubject keeps the
        // terminal event for late subscribers, and a removal error is replaced by the generic
        // failure.
        val disposable = cache.remove(baseKey + accountIdentifier)
            .subscribe(
                { subject.onComplete() },
                { subject.onError(createFailure()) }
            )
        subscriptions.add(disposable)
        return subject
    }

    // Serves the cached details; on a cache miss they are fetched from the service and cached.
    fun getDetails(accountIdentifier: String): io.reactivex.Single<AccountNotificationDetailsResponseModel> {
        val subject: SingleSubject<AccountNotificationDetailsResponseModel> = SingleSubject.create()
        // An error from the cache lookup routes to fetchAndCache, which settles the same subject.
        // A SingleSubject keeps only its first value, so later cache emissions are ignored.
        val disposable = cache.getObservable<AccountNotificationDetailsResponseModel>(baseKey + accountIdentifier)
            .subscribe(
                { response -> subject.onSuccess(response) },
                { fetchAndCache(subject, accountIdentifier) }
            )

        subscriptions.add(disposable)
        return subject
    }

    /**
     * Posts the notification without touching the cached details. clearCache can drop the entry so
     * that the next getDetails fetches again.
     */
    fun updateDetails(incomingDepositNotification: IncomingDepositNotification): io.reactivex.Maybe<AccountNotificationUpdateResponse> {
        return accountNotificationsService
            .postIncomingDepositNotification(incomingDepositNotification)
            .compose(authenticatedResponseTransformer.errorTransformer())
    }
}
