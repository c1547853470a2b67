/*
 * Returns ExtantLexiconApi's getExtantLexicon result unchanged as the alerts.
 */
package app.data

import app.network.api.ExtantLexiconApi

class DataRepository(private val service: ExtantLexiconApi): app.banking.repository.AlertsRepository {

    override fun getAlerts() = service.getExtantLexicon()
}
