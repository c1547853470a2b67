package alerts4

import alerts2.AlertActionOutcome
import alerts2.AlertActionOutcomeSource
import alerts2.AlertActionUpdateSource
import alerts2.AlertCollection
import alerts2.AlertCollectionModel
import app.alerts.AlertAction
import app.alerts.data.AlertsRepository
import io.reactivex.Maybe
import io.reactivex.Single
import javax.inject.Inject

class AlertsProvider @Inject constructor(private val alertsRepository: AlertsRepository) {

	fun getAlerts(): Single<AlertCollection> =
		alertsRepository.getAlerts().map { AlertCollectionModel(it) }

	/**
	 * Clearing the repository cache is part of this chain: the result, wrapped in
	 * AlertActionOutcome, is passed on once the cache is clear, so a reload after it asks the bank.
	 */
	fun takeAlertAction(alert: AlertActionUpdateSource): Maybe<AlertActionOutcomeSource> =
		alertsRepository.submitAlertRequest(AlertAction(alert))
			.flatMap { alertsRepository.clearCache().andThen(Maybe.just(it)) }
			.map { AlertActionOutcome(it) }

	/**
	 * Reflects only whether the repository currently holds cached alerts.
	 */
	fun getAlertsEnabled(): Single<Boolean> =
		alertsRepository.hasCachedAlerts()

	fun refreshAlerts() {
		alertsRepository.clearCache().subscribe()
	}
}
