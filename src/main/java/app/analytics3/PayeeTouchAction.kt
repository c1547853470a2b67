/*
 * Payee touch actions; reportAction sends either object's name as a Dynatrace event.
 */
package app.analytics3

sealed class PayeeTouchAction(name: String) : AnalyticsAction(name) {
    object TouchOnPayeeAction : PayeeTouchAction("Touch on Payee")
    object TouchOnCompanyPayeeAction : PayeeTouchAction("Touch on Company Payee")
}
