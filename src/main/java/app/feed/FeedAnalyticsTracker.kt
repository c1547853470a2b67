/*
 * Pairs a suspending FeedState read with non-suspending analytics event tracking.
 */
package app.feed

import com.torradex.actioncards.analytics.model.AnalyticsEvent

interface FeedAnalyticsTracker {
    suspend fun fetchFeedState(): FeedState

    /** Track an analytics event. */
    fun trackEvent(event: AnalyticsEvent)
}
