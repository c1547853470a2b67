/*
 * Builds one account's alerts view from a notification details response, turning each alert
 * present in the response into a titled alert entry.
 */
package app.alerts2

import braremex.AccountNotificationDetailsResponseModel
import braremex.AlertsResponseModel

data class AccountAlertDetails(
        val accountIdentifier: String,
        val accountName: String,
        val alerts: List<AlertTitled>?
) {
    constructor(response: AccountNotificationDetailsResponseModel) :
            this(response.accountIdentifier, response.accountName, AccountAlertDetails.mapAlerts(response.alerts))

    companion object {
        // Only the incoming deposit alert is mapped; when it is null, the list comes back empty
        // rather than null.
        private fun mapAlerts(alerts: AlertsResponseModel): List<AlertTitled> = mutableListOf<AlertTitled>().also {
            alerts.incomingDeposit?.let { incomingDeposit ->
                it.add(IncomingDepositAlert(incomingDeposit.title, incomingDeposit.amount, incomingDeposit.isActive, incomingDeposit.note))
            }
        }
    }
}
