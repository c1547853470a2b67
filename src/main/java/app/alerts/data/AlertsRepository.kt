package app.alerts.data

import app.alerts.AlertAction
import app.alerts.AlertActionEntity
import app.alerts.AlertsResponseDataModel
import app.cache.ReactiveCache
import app.rx.RxErrorTransformer
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Single
import javax.inject.Inject

class AlertsRepository @Inject constructor(
    private val alertsService: alerts3.AlertsRepository,
    private val authenticatedResponseTransformer: RxErrorTransformer,
    private val cache: ReactiveCache) {

    /**
     * One key serves reads, writes, existence checks and removal, so renaming
     * AlertsResponseDataModel changes which entry is used.
     */
    private val key = AlertsResponseDataModel::class.java.simpleName

    private fun fetchRemoteAlerts(): Maybe<AlertsResponseDataModel> {
        return alertsService
            .getAlerts()
            .compose(authenticatedResponseTransformer.errorTransformer())
    }

    /**
     * The cache lookup is chained before the remote fetch (the cache signals a missing or expired
     * entry as an error), and every response reaching the flatMapSingle step is written back under the same key.
     */
    fun getAlerts(): Single<AlertsResponseDataModel> {
        return cache.getObservable<AlertsResponseDataModel>(key)
            .onErrorResumeNext(fetchRemoteAlerts().toObservable())
            .flatMapSingle { alertsCacheResponse ->
                cache.put(alertsCacheResponse, key).andThen(Single.just(alertsCacheResponse))
            }
            .firstOrError()
    }

    fun hasCachedAlerts(): Single<Boolean> {
        return cache.containsKey(key).firstOrError()
    }

    fun clearCache(): Completable {
        return cache.remove(key)
    }

    /**
     * Actions go straight to the service; their results are not cached.
     */
    fun submitAlertRequest(request: AlertAction): Maybe<AlertActionEntity> {
        return alertsService.performAction(request)
                .compose(authenticatedResponseTransformer.errorTransformer())
    }
}
