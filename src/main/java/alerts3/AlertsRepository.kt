package alerts3

import app.alerts.AlertAction
import app.alerts.AlertActionEntity
import app.alerts.AlertsResponseDataModel
import app.rx.SchedulerProvider
import je.f_2

class AlertsRepository(
    private val alertsApi: AlertsApi,
    private val schedulerProvider: SchedulerProvider
) {
    /**
     * Both calls go through the provider's flowable transformer, so threading for this repository
     * is set in one place.
     */
    fun getAlerts(): f_2<AlertsResponseDataModel> =
        alertsApi.fetchAlerts().c(schedulerProvider.flowableTransformer())

    fun performAction(request: AlertAction): f_2<AlertActionEntity> =
        alertsApi.postAction(request).c(schedulerProvider.flowableTransformer())

    /**
     * Paths are relative endpoint names, resolved against whatever base the API client is built
     * with.
     */
    interface AlertsApi {
        @my.f_2("Alerts/List")
        fun fetchAlerts(): f_2<AlertsResponseDataModel>

        @my.o_2("Alerts/Action")
        fun postAction(@my.a_2 request: AlertAction): f_2<AlertActionEntity>
    }
}
