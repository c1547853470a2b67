/*
 * Wraps two Retrofit endpoints, one that lists alerts and one that posts an action, and passes
 * each returned Maybe through the transformer from schedulerProvider, so both calls are composed
 * the same way before callers subscribe.
 */
package alerts3

import app.alerts.AlertAction
import app.alerts.AlertActionEntity
import app.alerts.AlertsResponseDataModel
import app.rx.SchedulerProvider
import io.reactivex.Maybe

class AlertsRepository(
    private val alertsApi: AlertsApi,
    private val schedulerProvider: SchedulerProvider
) {
    fun getAlerts(): Maybe<AlertsResponseDataModel> =
        alertsApi.fetchAlerts().compose(schedulerProvider.flowableTransformer())

    fun performAction(request: AlertAction): Maybe<AlertActionEntity> =
        alertsApi.postAction(request).compose(schedulerProvider.flowableTransformer())

    /**
     * Retrofit generates this implementation at runtime from the annotations.
     */
    interface AlertsApi {
        @retrofit2.http.GET("Alerts/List")
        fun fetchAlerts(): Maybe<AlertsResponseDataModel>

        @retrofit2.http.POST("Alerts/Action")
        fun postAction(@retrofit2.http.Body request: AlertAction): Maybe<AlertActionEntity>
    }
}
