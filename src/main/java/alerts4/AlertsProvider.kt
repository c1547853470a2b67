package alerts4

import alerts2.AlertActionOutcome
import alerts2.AlertActionOutcomeSource
import alerts2.AlertActionUpdateSource
import alerts2.AlertCollection
import alerts2.AlertCollectionModel
import app.alerts.AlertAction
import app.alerts.data.AlertsRepository
import je.f_2
import je.o_2
import javax.inject.Inject

class AlertsProvider @Inject constructor(private val alertsRepository: AlertsRepository) {

	fun getAlerts(): o_2<AlertCollection> =
		alertsRepository.getAlerts().o { AlertCollectionModel(it) }

	/**
	 * refreshAlerts, which clears the repository cache, is part of this chain, and the result is
	 * wrapped in AlertActionOutcome.
	 */
	fun takeAlertAction(alert: AlertActionUpdateSource): f_2<AlertActionOutcomeSource> =
		alertsRepository.submitAlertRequest(AlertAction(alert))
			.f { refreshAlerts() }
			.j { AlertActionOutcome(it) }

	/**
	 * Reflects only whether the repository currently holds cached alerts.
	 */
	fun getAlertsEnabled(): o_2<Boolean> =
		alertsRepository.hasCachedAlerts()

	fun refreshAlerts() {
		alertsRepository.clearCache().p()
	}
}
