/*
 * Turns a failed API call's details into a "request-failed" analytics event and hands it to the
 * feed tracker. reportFailure builds the event through the companion's buildEvent, then passes it
 * to track, which forwards it to the injected tracker. Because buildEvent sits in the companion
 * and only maps fields, it can be called without an instance.
 */
package app.analytics

import app.network.ApiCallDetails
import app.config.AppConfig
import app.feed.FeedAnalyticsTracker
import com.torradex.actioncards.analytics.model.AnalyticsEvent
import com.torradex.actioncards.analytics.model.CardContext
import com.torradex.actioncards.analytics.model.Properties
import com.torradex.actioncards.analytics.model.SdkContext

open class ApiErrorReporter(private val analyticsRepository: FeedAnalyticsTracker) {
    fun reportFailure(apiCallDetails: ApiCallDetails) {
        val dataErrorEvent = buildEvent(apiCallDetails)

        track(dataErrorEvent)
    }

    protected val source: String
        get() = AppConfig.getEnvironmentId()

    fun track(event: AnalyticsEvent) {
        analyticsRepository.trackEvent(event)
    }

    companion object {
        fun buildEvent(dataError: ApiCallDetails) =
            AnalyticsEvent(
                siteId = dataError.siteId ?: "",
                eventName = "request-failed",
                userId = dataError.atomicUserId ?: "",
                properties = Properties(
                    path = dataError.endPoint,
                    statusCode = dataError.status
                ),
                cardContext = CardContext(
                    cardInstanceId = dataError.cardInstanceId
                ),
                sdkContext = SdkContext(containerId = dataError.containerId)

            )
    }
}
