/*
 * Carries an account's incoming-deposit alert setting under the JSON keys AccountIdentifier,
 * IsActive and Amount; its fields are private and have no getters.
 */
package braremex

import api.model.ApiName
import com.google.gson.annotations.SerializedName
import nz.co.sytevio.mobile.infrastructure.features.settings.braremex.business.models.IncomingDepositAlertState

@ApiName(name = "IncomingDepositNotification")
class IncomingDepositNotification(
    @SerializedName("AccountIdentifier") private val accountIdentifier: String,
    @SerializedName("IsActive") private val isActive: Boolean,
    @SerializedName("Amount") private val amount: Double
) {

    /**
     * Copies isActive and amount from the alert state, so callers can pass the state object whole.
     */
    constructor(accountIdentifier: String, incomingDepositState: IncomingDepositAlertState)
        : this(
        accountIdentifier = accountIdentifier,
        isActive = incomingDepositState.isActive,
        amount = incomingDepositState.amount)
}
