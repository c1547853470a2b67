/*
 * Single PIN touch action, sent by AnalyticsFacade.reportTouchOnPin.
 */
package app.analytics3

sealed class PinTouchAction(name: String) : AnalyticsAction(name) {
    object TouchOnPinAction : PinTouchAction("Touch on PIN")
}
