package app.settings.fingerprint

import app.biometric2.AnalyticsTrackerDelegate
import app.support.BooleanLabels as AnalyticsValues
import nz.co.sytevio.mobile.infrastructure.utils.analytics.AnalyticsTracker

/**
 * Provides the ability to track the state whether the log in with fingerprint settings has
 * been toggled.
 */
class FingerprintLoginTracking : AnalyticsTrackerDelegate {
    override fun trackEvent(analyticsTracker: AnalyticsTracker, enabled: Boolean) {
        // The event value is the new toggle state.
        analyticsTracker.send("Settings", "Log in with fingerprint", AnalyticsValues.fromBoolean(enabled))
    }

    /**
     * These values are fixed: analytics is reported as supported but not enabled, whatever the
     * toggle state.
     */
    override fun isAnalyticsSupported(): Boolean {
        return true
    }

    override fun isAnalyticsEnabled(): Boolean {
        return false
    }

}
