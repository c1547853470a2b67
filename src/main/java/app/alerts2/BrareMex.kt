/*
 * Converts a response's account list into alert status items.
 */
package app.alerts2

import braremex.BrareMexResponse
import nz.co.sytevio.mobile.infrastructure.features.settings.braremex.business.models.AlertStatus

data class BrareMex(val accounts: List<AccountAlertItem>?) {
    /**
     * Each value is upper-cased before valueOf, which throws IllegalArgumentException when no
     * AlertStatus constant has that name.
     */
    constructor(response: BrareMexResponse) :
            this(response.accounts.map { AccountAlertItem(it.identifier, it.name, AlertStatus.valueOf(it.value.uppercase())) })
}
