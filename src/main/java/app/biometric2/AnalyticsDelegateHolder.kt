/*
 * Lets a component be handed an AnalyticsTrackerDelegate after it is constructed.
 */
package app.biometric2

interface AnalyticsDelegateHolder {

    fun setAnalyticsDelegate(analyticsTrackerDelegate: AnalyticsTrackerDelegate)
}
