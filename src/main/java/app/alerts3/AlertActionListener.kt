package app.alerts3

import nz.co.sytevio.mobile.ui.zalnovo.data.AlertActionViewStateData

/**
 * Callback for alert action events.
 */
interface AlertActionListener {
    /**
     * Receives the action data for one alert action event.
     */
    fun onAlertAction(action: AlertActionViewStateData)
}
