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
    private val subscriptions = io.reactivex.disposables.CompositeDisposable()
    /**
     * Keys are this class's simple name followed by the account identifier, e.g.
     * "AccountNotificationDetailsResponseModel" + "12-3456" gives
     * "AccountNotificationDetailsResponseModel12-3456", so each account has its own entry.
     */
    private val baseKey: String = AccountNotificationDetailsResponseModel::class.java.simpleName

    private fun fetchAndCache(
        subject: SingleSubject<AccountNotificationDetailsResponseModel>,
        accountIdentifier: String
    ) {
        val disposable = fetchSingle(accountIdentifier)
            .o(
                { response ->
                    saveToCache(
                        response,
                        accountIdentifier,
                        subject
                    )
                },
                { error -> subject.b(error) }
            )
        subscriptions.b(disposable)
    }

    private fun fetchSingle(accountIdentifier: String): io.reactivex.Maybe<AccountNotificationDetailsResponseModel> {
        return accountNotificationsService
            .getAccountNotificationDetails(accountIdentifier)
            .c(authenticatedResponseTransformer.errorTransformer())
    }

    /**
     * The cache's own error is ignored, so callers only ever see the generic error from
     * createFailure.
     */
    private fun storeInCache(
        response: AccountNotificationDetailsResponseModel,
        key: String,
        onSuccess: () -> Unit,
        onFailure: () -> Unit
    ) {
        val disposable = cache.put(response, key)
            .q(
                { onSuccess() },
                { onFailure() }
            )
        subscriptions.b(disposable)
    }

    private fun createFailure(): Throwable = Throwable("Failure")

    private fun saveToCache(
        response: AccountNotificationDetailsResponseModel,
        accountIdentifier: String,
        subject: SingleSubject<AccountNotificationDetailsResponseModel>
    ) {
        // The fetched response reaches the subject only after the write finishes; if the write
        // fails, the response is dropped and the caller gets the generic failure instead.
        storeInCache(
            response,
            baseKey + accountIdentifier,
            { subject.a(response) },
            { subject.b(createFailure()) }
        )
    }

    /**
     * The returned subject settles only once the removal finishes.
     */
    fun clearCache(accountIdentifier: String): io.reactivex.Completable {
        val subject = CompletableSubject.w()
        val disposable = cache.remove(baseKey + accountIdentifier)
            .q(
                { subject.c() },
                { subject.b(createFailure()) }
            )
        subscriptions.b(disposable)
        return subject
    }

    // Serves the cached details; on a cache miss they are fetched from the service and cached.
    fun getDetails(accountIdentifier: String): io.reactivex.Single<AccountNotificationDetailsResponseModel> {
        val subject: SingleSubject<AccountNotificationDetailsResponseModel> = SingleSubject.B()
        val disposable = cache.getObservable(baseKey + accountIdentifier)
            .A(
                { response -> subject.a(response) },
                { fetchAndCache(subject, accountIdentifier) }
            )

        subscriptions.b(disposable)
        return subject
    }

    /**
     * Posting leaves the cache untouched, so details already cached for the account stay until
     * clearCache is called.
     */
    fun updateDetails(incomingDepositNotification: IncomingDepositNotification): io.reactivex.Maybe<AccountNotificationUpdateResponse> {
        return accountNotificationsService
            .postIncomingDepositNotification(incomingDepositNotification)
            .c(authenticatedResponseTransformer.errorTransformer())
    }
}
