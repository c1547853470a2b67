/*
 * Builds a TwoWaySocket whose URL comes from AppConfig's base URL. build appends the configured
 * path segment and "socket", then adds API-key, timezone, platform and device query parameters,
 * and finally swaps the http/https scheme for ws/wss. Any exception in this process is rethrown as
 * AACSDKFailToInitWebSocketsClient, carrying the URL built so far and the cause message when there
 * is one.
 */
package app.network

import android.os.Build
import app.socket.TwoWaySocket
import com.torradex.actioncards.sdk.AACSDKFailToInitWebSocketsClient
import app.config.AppConfig
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import org.threeten.bp.ZoneId

class WebSocketUrlFactory(
    private val clientBuilder: OkHttpClient.Builder,
    private val requestBuilder: Request.Builder
) {
    /**
     * Fixed when the factory is created, in the form "Android <release>; <model>".
     */
    private val userAgent = "Android " + Build.VERSION.RELEASE + "; " + Build.MODEL
    /**
     * Read on each access, so a change of device timezone after construction shows up in the next
     * build.
     */
    val timezone: String get() = ZoneId.systemDefault().toString()
    private val apiKey = AppConfig.getApiKey()

    fun build(): TwoWaySocket {
        // toHttpUrlOrNull returns null for a malformed base URL. In that case every builder call
        // is skipped and url stays empty.
        val baseUrl = AppConfig.getBaseUrl().toHttpUrlOrNull()
        var url = ""
        try {
            val sb = baseUrl?.newBuilder()
            sb?.addPathSegment(AppConfig.getPathSegment())
            sb?.addPathSegment("socket")
            sb?.addQueryParameter("api-key", apiKey)
            sb?.addQueryParameter("x-atomic-sdk-timezone", timezone)
            sb?.addQueryParameter("x-atomic-sdk-platform", "Android")
            sb?.addQueryParameter("x-atomic-sdk-device", userAgent)
            sb?.build()
            url = sb?.toString()
                    ?.replace("http://", "ws://")
                    ?.replace("https://", "wss://") ?: ""

            return TwoWaySocket.Builder()
                    .setClientBuilder(clientBuilder)
                    .setRequestBuilder(requestBuilder)
                    .setUrl(url)
                    .build()

        } catch (e: Exception) {
            // url holds whatever was assigned before the failure, and is still empty if the
            // exception came before it was set.
            val response = StringBuilder()
            response
                    .append("WebSockets Url: $url")
                    .append(" \n")

            if (!e.message.isNullOrEmpty()) {
                response.append("Cause: ${e.message}")
            }

            throw AACSDKFailToInitWebSocketsClient(response.toString())
        }
    }
}
