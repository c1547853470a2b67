/*
 * Sends stored analytics events to the API grouped by site and turns the outcome into one feed
 * state, while trackEvent stores new events and asks the scheduler to run. Events leave the store
 * only after a success response, so any other outcome keeps them for the next fetchFeedState call.
 * API error details go back through trackEvent, so they are stored and sent like other events.
 */
package app.feed.provider

import analytics.json.AnalyticsEventStore
import app.scheduler.AnalyticsScheduler
import app.analytics.ApiErrorReporter
import app.config.AppConfig
import app.feed.FeedAnalyticsTracker
import app.feed.FeedState
import app.fonts.SdkGlobal
import logging.Logger
import app.api.AnalyticsApi
import app.network.ApiResponse.ConflictResponse
import app.network.ApiResponse.LoadingResponse
import app.network.ApiResponse.ErrorResponse
import app.network.ApiResponse.NetworkErrorResponse
import app.network.ApiResponse.ServerErrorResponse
import app.network.ApiResponse.SuccessResponse
import com.torradex.actioncards.analytics.model.AnalyticsEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.launch

class AnalyticsRepository(private val api: AnalyticsApi, private val analyticsDb: AnalyticsEventStore, private val analyticsScheduler: AnalyticsScheduler): FeedAnalyticsTracker {

    override suspend fun fetchFeedState(): FeedState {
        val events = analyticsDb.getEventList()
        // Nothing stored, or no environment id: reports Loaded without calling the API and leaves
        // the store untouched.
        if (events.isEmpty() || AppConfig.getEnvironmentId().isEmpty()) return FeedState.FeedStateLoaded()

        val eventsGroup = events.groupBySiteId()
        val feedStates = eventsGroup.keys.map { siteId ->
            val events = eventsGroup[siteId]

            when {
                siteId.isEmpty() -> FeedState.FeedStateLoaded()
                events == null -> FeedState.FeedStateLoaded()
                else -> {
                    try {
                        val instanceId = SdkGlobal.getInstance()?.instanceId ?: ""
                        val response = api.sendAnalyticsEvents(siteId, instanceId ,events)

                        Logger.d("AnalyticsRepository.sendAnalyticsEvents Response: $response.code")
                        when {
                            response is SuccessResponse<*> -> analyticsDb.removeEvents(events.getIds())
                            // An error with details becomes a new analytics event, stored and
                            // scheduled by trackEvent.
                            response is ErrorResponse ->  response.details?.let {
                                trackEvent(ApiErrorReporter.buildEvent(it))
                            }
                        }

                        // Success maps to Empty, a conflict or the loading response to Loading,
                        // and every failure type to Error.
                        when (response) {
                            is SuccessResponse<*> -> FeedState.FeedStateEmpty()
                            is ConflictResponse, LoadingResponse -> FeedState.FeedStateLoading()
                            is NetworkErrorResponse, is ServerErrorResponse, is ErrorResponse -> FeedState.FeedStateError()
                        }
                    } catch (e: Exception) {
                        // An exception while sending or removing marks only this site as Error;
                        // the other sites are still sent.
                        FeedState.FeedStateError()
                    }
                }
            }
        }

        // Combine the per-site results: all sent or skipped, any conflict, otherwise an error
        return when {
            // For example, one site sent (Empty) and one blank site id (Loaded) gives Empty;
            // Loading plus Error gives Loading, since that check precedes the fallback.
            feedStates.all { it is FeedState.FeedStateEmpty || it is FeedState.FeedStateLoaded } -> FeedState.FeedStateEmpty()
            feedStates.any { it is FeedState.FeedStateLoading } -> FeedState.FeedStateLoading()
            else -> FeedState.FeedStateError()
        }
    }

    override fun trackEvent(event: AnalyticsEvent) {
        try {
            // A fresh NonCancellable scope per call keeps the write and the scheduling apart from
            // the caller's lifetime; the function returns before the event is stored.
            val scope = CoroutineScope(Dispatchers.IO + NonCancellable)
            scope.launch {
                try {
                    analyticsDb.addEvent(event)
                    analyticsScheduler.schedule()
                } catch (e: Exception) {
                    Logger.e(e)
                }
            }
        } catch (e: Exception) {
            Logger.e(e)
        }
    }
}
