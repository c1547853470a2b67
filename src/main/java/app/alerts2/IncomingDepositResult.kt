/*
 * Outcome of an incoming deposit update: a success flag and an optional activatable deposit.
 */
package app.alerts2

interface IncomingDepositResult {
    val success: Boolean
    val incomingDeposit: Activatable?
}
