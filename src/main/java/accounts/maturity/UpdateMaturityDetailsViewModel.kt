/*
 * Carries the authentication and success flags of a maturity details update, as an InstructionRow.
 */
package accounts.maturity

import app.base2.InstructionRow

data class UpdateMaturityDetailsViewModel(
        val authenticated: Boolean,
        val success: Boolean
) : InstructionRow
