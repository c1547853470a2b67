/*
 * Touch actions whose names are reported as Dynatrace events; reportTouchOnAccount sends
 * TouchOnAccountAction, and the others can be sent through reportAction.
 */
package app.analytics3

sealed class TouchAction(name: String) : AnalyticsAction(name) {
    object TouchOnAccountAction : TouchAction("Touch on Account")
    object TouchOnQuickBalanceAccountAction : TouchAction("Touch on Quick Balance Account")
    object TouchOnAccountDetailsCardsRowItemAction : TouchAction("Touch on Account Details Cards Row Item")
}
