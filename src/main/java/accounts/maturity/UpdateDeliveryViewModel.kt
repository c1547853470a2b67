/*
 * Wraps one flag for a delivery method update as an InstructionRow.
 */
package accounts.maturity

import app.base2.InstructionRow

data class UpdateDeliveryViewModel(
        val deliveryMethodUpdated: Boolean
) : InstructionRow
