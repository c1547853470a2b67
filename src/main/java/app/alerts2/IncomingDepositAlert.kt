/*
 * Titled incoming deposit alert whose amount and active state can change in place.
 */
package app.alerts2

data class IncomingDepositAlert(
        override val title: String,
        var amount: Double,
        var isActive: Boolean,
        val note: String
) : AlertTitled
