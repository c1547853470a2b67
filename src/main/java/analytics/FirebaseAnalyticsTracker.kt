/*
 * Forwards screen views and events from the app's tracker interface to Firebase Analytics,
 * lowercasing names and replacing spaces with underscores first. trackEvent and send both go
 * through logEvent, which builds a Bundle holding only the action, label and value that are not
 * null. sendSessionAnalytics acts only on the keyword-search type, and only once per tracker
 * instance, using a flag the tracker keeps.
 */
package analytics

import android.os.Bundle
import app.base2.BaseActivity
import com.google.firebase.analytics.FirebaseAnalytics
import nz.co.sytevio.mobile.infrastructure.utils.analytics.AnalyticsTracker

class FirebaseAnalyticsTracker(private val firebaseAnalytics: FirebaseAnalytics) : AnalyticsTracker {

    /**
     * Set by the first ENTER_KEYWORD_SEARCH report and never reset, so later reports of that type
     * from this instance are dropped.
     */
    private var keywordSearchTracked: Boolean = false

    /**
     * Spaces are replaced before trim runs, so leading or trailing spaces survive as underscores:
     * " Home Page" becomes "_home_page".
     */
    private fun sanitizeName(name: String): String = name.replace(' ', '_').lowercase().trim()

    /**
     * A null argument leaves its key out of the bundle. Strings are sanitized, but the value is
     * stored as given.
     */
    private fun buildBundle(action: String?, label: String?, value: Int?): Bundle {
        val bundle = Bundle()
        action?.also { bundle.putString("action", sanitizeName(it)) }
        label?.also { bundle.putString("label", sanitizeName(it)) }
        value?.also { bundle.putInt("value", it) }
        return bundle
    }

    private fun logEvent(event: String, action: String?, label: String?, value: Int?) {
        val eventKey = sanitizeName(event)
        val eventBundle = buildBundle(action, label, value)
        firebaseAnalytics.logEvent(eventKey, eventBundle)
    }

    override fun trackScreen(activity: BaseActivity, screenName: String) {
        firebaseAnalytics.setCurrentScreen(activity, sanitizeName(screenName), null)
    }

    override fun trackEvent(event: String, action: String, label: String, value: Int) {
        logEvent(event, action, label, value)
    }

    override fun sendSessionAnalytics(sessionAnalyticsType: AnalyticsTracker.SessionAnalyticsType, event: String, eventLabel: String?, dependencyComponentVersions: String?) {
        // Every session type other than keyword search falls into the empty branch and logs
        // nothing.
        when(sessionAnalyticsType){
            AnalyticsTracker.SessionAnalyticsType.ENTER_KEYWORD_SEARCH -> {
                if(!keywordSearchTracked) {
                    keywordSearchTracked = true
                    send(event, eventLabel, dependencyComponentVersions)
                }
            }
            else -> {}
        }
    }

    /**
     * The second and third arguments become the bundle's action and label, and no value is set.
     * sendSessionAnalytics passes its label and component versions in those slots.
     */
    override fun send(event: String, primaryValueKey: String?, primaryValue: String?) = logEvent(event, primaryValueKey, primaryValue, null)

    companion object {
    }
}
