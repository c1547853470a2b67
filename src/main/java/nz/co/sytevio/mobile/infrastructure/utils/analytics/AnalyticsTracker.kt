/*
 * Declares the analytics contract: screen views tied to an activity, categorised events with an
 * integer value, and typed session events carrying up to three labels, the last two optional.
 */
package nz.co.sytevio.mobile.infrastructure.utils.analytics

import app.base2.BaseActivity

interface AnalyticsTracker {

    fun trackScreen(baseActivity: BaseActivity, screenName: String)

    fun trackEvent(category: String, action: String, label: String, value: Int)

    fun sendSessionAnalytics(
        sessionAnalyticsType: AnalyticsTracker.SessionAnalyticsType,
        label1: String,
        label2: String? = null,
        label3: String? = null
    )

    fun send(label1: String, label2: String? = null, label3: String? = null)

    enum class SessionAnalyticsType {
        ENTER_KEYWORD_SEARCH

    }

}
