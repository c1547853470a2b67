/*
 * Suspend-function contract for the card server calls. Every call names the site it acts for, and
 * every call but the file download also names the instance. Each call except downloadFile hands
 * back an ApiResponse for the caller to inspect.
 */
package app.api

import app.network.ApiResponse
import com.torradex.actioncards.analytics.model.AnalyticsEventList
import com.torradex.actioncards.feed.data.model.CardResponseFormat
import java.io.InputStream

/**
 * The calls the action-card SDK makes to the card server: files, feed, theme, card responses,
 * dismiss, snooze and analytics events.
 */
interface AnalyticsApi {
    /**
     * Gives the file's content as a raw stream rather than an ApiResponse.
     */
    suspend fun downloadFile(url: String): InputStream

    suspend fun dismissCard(
        siteId: String,
        token: String,
        cardId: String,
        containerId: String,
        instanceId: String
    ): ApiResponse

    /**
     * Events travel as one batch per call, and unlike the card calls it takes no token or
     * container id.
     */
    suspend fun sendAnalyticsEvents(
        siteId: String,
        instanceId: String,
        events: AnalyticsEventList
    ): ApiResponse

    suspend fun sendCardResponse(
        siteId: String,
        token: String,
        response: CardResponseFormat,
        containerId: String,
        instanceId: String
    ): ApiResponse

    suspend fun fetchFeed(
        siteId: String,
        auth: String,
        eTag: String,
        containerId: String,
        instanceId: String
    ): ApiResponse

    suspend fun fetchTheme(
        siteId: String,
        streamContainerId: String,
        eTag: String,
        instanceId: String
    ): ApiResponse

    suspend fun snoozeCard(
        siteId: String,
        token: String,
        cardId: String,
        interval: String,
        containerId: String,
        instanceId: String
    ): ApiResponse
}
