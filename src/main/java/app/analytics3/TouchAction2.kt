/*
 * Closed set of touch analytics actions; each singleton passes its fixed label to AnalyticsAction.
 */
package app.analytics3

sealed class TouchAction2(name: String) : AnalyticsAction(name) {

    object AddressSearchTouch : TouchAction2("Touch on Address Search")

    object BelriViaAnswerTouch : TouchAction2("Touch on Overseas Tax Answer")

    object TaxRateTouch : TouchAction2("Touch on Tax Rate")
}
