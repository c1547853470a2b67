/*
 * Passes each alert call straight to AlertsProvider and runs the returned stream through a
 * SchedulerProvider transformer, so the threading for every alert read and action is set in one
 * place. The class holds no state of its own, and callers get the provider's results unchanged
 * apart from the scheduling.
 */
package alerts

import alerts2.AlertActionOutcomeSource
import alerts2.AlertActionUpdateSource
import alerts2.AlertCollection
import app.rx.SchedulerProvider
import alerts4.AlertsProvider
import io.reactivex.Maybe
import io.reactivex.Single

class AlertsRepositoryImpl(private val alertsInteractor: AlertsProvider,
                           private val schedulerProvider: SchedulerProvider) : AlertsRepository {
    override fun getAlerts(): Single<AlertCollection> {
        return alertsInteractor.getAlerts()
                .compose(schedulerProvider.singleTransformer())
    }

    /**
     * Visibility is taken directly from the provider's enabled flag.
     */
    override fun getAlertsVisible(): Single<Boolean> {
        return alertsInteractor.getAlertsEnabled().compose(schedulerProvider.singleTransformer())
    }

    /**
     * The action stream uses the observable transformer, while the two reads use the single
     * transformer.
     */
    override fun performAlertAction(actionTaken: AlertActionUpdateSource): Maybe<AlertActionOutcomeSource> {
        return alertsInteractor.takeAlertAction(actionTaken)
                .compose(schedulerProvider.observableTransformer())
    }
}
