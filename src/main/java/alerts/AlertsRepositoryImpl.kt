package alerts

import alerts2.AlertActionOutcomeSource
import alerts2.AlertActionUpdateSource
import alerts2.AlertCollection
import app.rx.SchedulerProvider
import alerts4.AlertsProvider
import je.f_2
import je.o_2

/**
 * Delegates every call to AlertsProvider, then applies the matching SchedulerProvider transformer.
 */
class AlertsRepositoryImpl(private val alertsInteractor: AlertsProvider,
                           private val schedulerProvider: SchedulerProvider) : AlertsRepository {
    override fun getAlerts(): o_2<AlertCollection> {
        return alertsInteractor.getAlerts()
                .f(schedulerProvider.getSingleTransformer())
    }

    override fun getAlertsVisible(): o_2<Boolean> {
        return alertsInteractor.getAlertsEnabled().f(schedulerProvider.getSingleTransformer())
    }

    /**
     * An f_2 result takes the observable transformer, while the o_2 getters above take the single
     * transformer.
     */
    override fun performAlertAction(actionTaken: AlertActionUpdateSource): f_2<AlertActionOutcomeSource> {
        return alertsInteractor.takeAlertAction(actionTaken)
                .c(schedulerProvider.getObservableTransformer())
    }
}
