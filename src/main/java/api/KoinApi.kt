/*
 * Declares the card server's HTTP calls for Retrofit to implement; each one is a suspend function
 * run from a coroutine. Most return Response wrappers, which hand back error statuses instead of
 * throwing. downloadFile returns the body alone, so a failed status there surfaces as an
 * exception.
 */
package api

import com.torradex.actioncards.analytics.model.AnalyticsEventListForApi
import com.torradex.actioncards.feed.data.model.CardFeed
import com.torradex.actioncards.feed.data.model.CardResponseFormat
import com.torradex.actioncards.feed.data.model.ThemePayload
import com.torradex.actioncards.feed.repositories.DismissRequestBody
import com.torradex.actioncards.feed.repositories.OkResponse
import com.torradex.actioncards.feed.repositories.SnoozeRequestBody
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Streaming
import retrofit2.http.Url

/**
 * The card server's endpoints, built by ApiServiceProvider. Every call names the environment (site)
 * in its path and carries the client's key, SDK version, device and time zone as headers; the
 * callers read the status code and body of the Response themselves.
 */
interface KoinApi {

    /**
     * Streaming hands the body over without buffering it, and the caller reads and closes it. The
     * Url argument is used as the request address in place of the relative paths below.
     */
    @Streaming
    @GET
    suspend fun downloadFile(@Url url: String): ResponseBody

    /**
     * Every header argument is a String, so arguments swapped at a call site still compile. The
     * parameter names also differ from the headers: clientId fills api-key, and userAgent fills
     * the device header.
     */
    @POST("{siteId}/dismiss")
    suspend fun dismiss(
        @Header(API_KEY) clientId: String,
        @Header(SDK_VERSION) sdkVersion: String,
        @Header(DEVICE) userAgent: String,
        @Header(TIMEZONE) timezone: String,
        @Header("Authorization") authorization: String,
        @Header(INSTANCE_ID) instanceId: String,
        @Path("siteId") siteId: String,
        @Body body: DismissRequestBody
    ): Response<OkResponse>

    /**
     * Unlike dismiss, this call sends no Authorization header, and the reply is kept as a raw
     * ResponseBody rather than parsed.
     */
    @POST("{siteId}/analytics")
    suspend fun analytics(
        @Header(API_KEY) clientId: String,
        @Header(SDK_VERSION) sdkVersion: String,
        @Header(DEVICE) userAgent: String,
        @Header(TIMEZONE) timezone: String,
        @Header(INSTANCE_ID) instanceId: String,
        @Path("siteId") siteId: String,
        @Body body: AnalyticsEventListForApi
    ): Response<ResponseBody>

    @POST("{siteId}/response")
    suspend fun sendCardResponse(
        @Header(API_KEY) clientId: String,
        @Header(SDK_VERSION) sdkVersion: String,
        @Header(DEVICE) userAgent: String,
        @Header(TIMEZONE) timezone: String,
        @Header("Authorization") authorization: String,
        @Header(INSTANCE_ID) instanceId: String,
        @Path("siteId") siteId: String,
        @Body body: CardResponseFormat
    ): Response<OkResponse>

    /**
     * If-None-Match carries the ETag of a copy the caller already holds. Retrofit does not count a
     * 304 Not Modified reply as a success, so body() is null.
     */
    @GET("{siteId}/feed/{containerId}")
    suspend fun feed(
        @Header(API_KEY) clientId: String,
        @Header(SDK_VERSION) sdkVersion: String,
        @Header(DEVICE) userAgent: String,
        @Header(TIMEZONE) timezone: String,
        @Header("Authorization") authorization: String,
        @Header("If-None-Match") eTag: String,
        @Header(INSTANCE_ID) instanceId: String,
        @Path("siteId") siteId: String,
        @Path("containerId") containerId: String
    ): Response<CardFeed>

    /**
     * Conditional on the ETag like feed, but without an Authorization header.
     */
    @GET("{siteId}/theme/{containerId}")
    suspend fun theme(
        @Header(API_KEY) clientId: String,
        @Header(SDK_VERSION) sdkVersion: String,
        @Header(DEVICE) userAgent: String,
        @Header(TIMEZONE) timezone: String,
        @Header("If-None-Match") eTag: String,
        @Header(INSTANCE_ID) instanceId: String,
        @Path("siteId") siteId: String,
        @Path("containerId") containerId: String
    ): Response<ThemePayload>

    /**
     * Sends the same headers as dismiss, in the same order, with a SnoozeRequestBody.
     */
    @POST("{siteId}/snooze")
    suspend fun snooze(
        @Header(API_KEY) clientId: String,
        @Header(SDK_VERSION) sdkVersion: String,
        @Header(DEVICE) userAgent: String,
        @Header(TIMEZONE) timezone: String,
        @Header("Authorization") authorization: String,
        @Header(INSTANCE_ID) instanceId: String,
        @Path("siteId") siteId: String,
        @Body body: SnoozeRequestBody
    ): Response<OkResponse>

    /**
     * const val makes these compile-time constants, which annotation arguments require.
     */
    companion object {
        // The same names the WebSocket URL carries as query parameters (WebSocketUrlFactory).
        const val API_KEY = "api-key"
        const val TIMEZONE = "x-atomic-sdk-timezone"
        const val DEVICE = "x-atomic-sdk-device"
        const val SDK_VERSION = "x-atomic-sdk-version"
        const val INSTANCE_ID = "x-atomic-sdk-instance-id"
    }
}
