package app.alerts.data

import app.alerts.AlertAction
import app.alerts.AlertActionEntity
import app.alerts.AlertsResponseDataModel
import app.cache.ReactiveCache
import app.rx.RxErrorTransformer
import je.a_2
import je.f_2
import je.o_2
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

    private fun fetchRemoteAlerts(): f_2<AlertsResponseDataModel> {
        return alertsService
            .alerts
            .c(authenticatedResponseTransformer.transform())
    }

    /**
     * The cache lookup is chained before the remote fetch, and every response reaching the p step
     * is written back under the same key.
     */
    fun getAlerts(): o_2<AlertsResponseDataModel> {
        return cache.get<AlertsResponseDataModel>(key)
            .u(fetchRemoteAlerts().t())
            .p { alertsCacheResponse ->
                cache.put(alertsCacheResponse, key).f(o_2.n(alertsCacheResponse))
            }
            .o()
    }

    fun hasCachedAlerts(): o_2<Boolean> {
        return cache.doesKeyExist(key).o()
    }

    fun clearCache(): a_2 {
        return cache.remove(key)
    }

    /**
     * Actions go straight to the service; their results are not cached.
     */
    fun submitAlertRequest(request: AlertAction): f_2<AlertActionEntity> {
        return alertsService.performAction(request)
                .c(authenticatedResponseTransformer.transform())
    }
}
