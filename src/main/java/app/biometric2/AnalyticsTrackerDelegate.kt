/*
 * Checks whether analytics is available and tracks events, passing along whether the screen is
 * visible.
 */
package app.biometric2

import nz.co.sytevio.mobile.infrastructure.utils.analytics.AnalyticsTracker

interface AnalyticsTrackerDelegate {

    fun isAnalyticsEnabled() : Boolean
    fun isAnalyticsSupported() : Boolean
    fun trackEvent(event: AnalyticsTracker, screenVisible : Boolean)

}
