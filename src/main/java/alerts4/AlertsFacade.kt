package alerts4

import alerts2.AlertActionOutcomeSource
import alerts2.AlertActionUpdateSource
import alerts2.AlertCollection
import je.f_2
import je.o_2

/**
 * Reads alerts and their visibility, and submits an action taken on one alert.
 */
interface AlertsFacade {
    fun getAlerts(): o_2<AlertCollection>
    fun getAlertsVisible(): o_2<Boolean>

    fun performAlertAction(actionTaken: AlertActionUpdateSource): f_2<AlertActionOutcomeSource>
}
