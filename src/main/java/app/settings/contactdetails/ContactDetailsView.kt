/*
 * Declares read-only account fields: identifier, code, raw and formatted balance and available
 * funds, and nominated status.
 */
package app.settings.contactdetails

interface ContactDetailsView {

    val identifier: String
    val code: String
    val balance: Double
    val formattedBalance: String
    val availableFunds: Double
    val formattedAvailableFunds: String
    val isNominatedAccount: Boolean
}
