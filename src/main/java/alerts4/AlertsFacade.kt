/*
 * Declares reads of alerts and their visibility as Singles; submitting an alert action returns a
 * Maybe that may emit an outcome.
 */
package alerts4

import alerts2.AlertActionOutcomeSource
import alerts2.AlertActionUpdateSource
import alerts2.AlertCollection
import io.reactivex.Maybe
import io.reactivex.Single

interface AlertsFacade {
    fun getAlerts(): Single<AlertCollection>
    fun getAlertsVisible(): Single<Boolean>

    fun performAlertAction(actionTaken: AlertActionUpdateSource): Maybe<AlertActionOutcomeSource>
}
