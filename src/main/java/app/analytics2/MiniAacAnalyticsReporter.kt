/*
 * Sends the one SDK-level event, sdk-initialized, which is tied to no stream or card. It follows
 * the same asynchronous path as the card reporter. A coroutine on the injected dispatcher gets the
 * session token, jwtUtil extracts the user id, and the event goes to the inherited track.
 */
package app.analytics2

import app.analytics.ApiErrorReporter
import app.feed.FeedAnalyticsTracker
import app.fonts.SdkGlobal
import app.jwt.JwtPayloadParser
import com.torradex.actioncards.analytics.model.AnalyticsEvent
import com.torradex.actioncards.analytics.model.CardContext
import com.torradex.actioncards.analytics.model.SdkContext
import com.torradex.actioncards.analytics.model.StreamContext
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class MiniAacAnalyticsReporter(
    analyticsRepository: FeedAnalyticsTracker,
    private val jwtUtil: JwtPayloadParser,
    private val dispatcher: CoroutineDispatcher,
) : ApiErrorReporter(analyticsRepository) {

    /**
     * Returns the launched Job so a caller could wait on or cancel the fetch, though
     * trackSdkInitialized ignores it.
     */
    private fun fetchJwt(callback: (String?) -> Unit): Job {
        return CoroutineScope(dispatcher).launch {
            val token = SdkGlobal.requireInstance().sessionDelegate.getToken()
            callback(token)
        }
    }

    /**
     * The event has no container, stream or card. Container id and card fields are empty strings,
     * every stream value is null, the multi-card flag is false, and isTopView is fixed to true.
     */
    fun trackSdkInitialized() {
        fetchJwt { jwt ->
            track(
                AnalyticsEvent(
                    siteId = source,
                    sdkContext = SdkContext(
                        containerId = "",
                    ),
                    userId = jwtUtil.extractClaim(jwt ?: ""),
                    eventName = "sdk-initialized",
                    streamContext = StreamContext.create(
                        cardPositionInStream = null,
                        streamLength = null,
                        streamLengthVisible = null,
                        isMultiCardFeed = false
                    ),
                    cardContext = CardContext.create(
                        cardInstanceId = "",
                        cardInstanceStatus = "",
                        isTopView = true,
                        false
                    ),
                ),
            )
        }
    }

    companion object
}
