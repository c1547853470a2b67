/*
 * Holds one account's identifier, name and alert status as a row.
 */
package app.alerts2

import nz.co.sytevio.mobile.infrastructure.features.settings.braremex.business.models.AlertStatus

data class AccountAlertItem(val identifier: String, val name: String, val value: AlertStatus)
