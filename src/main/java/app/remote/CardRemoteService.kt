/*
 * Wraps the calls on the provider's `api` that dismiss, snooze and answer cards, send analytics,
 * fetch feeds and themes, and download files. Every request except the download carries the client
 * id, SDK version, user agent and time zone, and calls that take a token send it as "Bearer
 * <token>". A network call that throws is logged and turned into a ConflictResponse. Otherwise the
 * status code and an ApiCallDetails record go through mapResponse. Feed and theme results keep the
 * ETag returned with them.
 */
package app.remote

import android.os.Build
import app.api.AnalyticsApi
import app.config.AppConfig
import app.db.ThemeEntity
import app.jwt.JwtPayloadParser
import logging.Logger
import app.network.ApiCallDetails
import app.network.ApiResponse
import app.network.ApiServiceProvider
import com.torradex.actioncards.analytics.model.AnalyticsEventList
import com.torradex.actioncards.feed.data.db.StreamContainer
import com.torradex.actioncards.feed.data.model.CardResponseFormat
import com.torradex.actioncards.feed.data.model.ThemePayload
import com.torradex.actioncards.feed.repositories.DismissRequestBody
import com.torradex.actioncards.feed.repositories.SnoozeRequestBody
import koin.KoinAware
import org.threeten.bp.ZoneId
import java.io.InputStream

/**
 * Both the retrofit provider and the time zone are optional, and a null time zone means the device
 * zone is used for each request.
 */
class CardRemoteService(
  aDynamicRetrofit: ApiServiceProvider? = null,
  private val jwtUtil: JwtPayloadParser,
  private val aTimeZone: String? = null,
) : KoinAware, AnalyticsApi {

    /**
     * Read from AppConfig on every access rather than stored, so a key changed after construction
     * is picked up by later requests.
     */
    private val clientId: String
      get() = AppConfig.getApiKey()
    private val sdkVersion = "1.1.9"
    /**
     * Built once when the service is created, from the Android release and device model.
     */
    private val userAgent = "Android ${Build.VERSION.RELEASE}; ${Build.MODEL}"
    // Falls back to the instance registered in Koin when none is passed in
    private var dynamicRetrofit: ApiServiceProvider = aDynamicRetrofit ?: getKoin().get()

    // Maps the HTTP status code of a call to the matching ApiResponse
    private fun <T> mapResponse(
        code: Int,
        callDetails: ApiCallDetails,
        onSuccess: () -> ApiResponse.SuccessResponse<T?>
    ): ApiResponse {
        // Ranges checked in order: a 204 runs onSuccess, and a 304 gives ServerErrorResponse. Any
        // code of 400 or more, or a negative code, falls to ErrorResponse. onSuccess runs only for
        // 2xx, so callers can read the body inside it.
        return when (code) {
            in 0..199 -> ApiResponse.NetworkErrorResponse
            in 200..299 -> onSuccess()
            in 300..399 -> ApiResponse.ServerErrorResponse
            else ->
                ApiResponse.ErrorResponse(details = callDetails)
        }
    }

    private fun getTimeZoneId(): String {
      // For example, with no override the zone might be "Europe/Paris"; the value is worked out
      // again on every call.
      return aTimeZone ?: org.threeten.bp.ZoneId.systemDefault().toString()
    }

    override suspend fun downloadFile(url: String): InputStream {
        // Has no try/catch, so network failures reach the caller, and the caller is left holding
        // the returned stream.
        return dynamicRetrofit.api.downloadFile(url).byteStream()
    }

    override suspend fun dismissCard(
        siteId: String,
        token: String,
        cardId: String,
        containerId: String,
        instanceId: String
    ): ApiResponse {
        // Only the network call is guarded, so a failure returns early before any ApiCallDetails
        // is built.
        val response = try {
            dynamicRetrofit.api.dismiss(
                clientId,
                sdkVersion,
                userAgent,
                getTimeZoneId(),
                "Bearer $token",
                instanceId,
                siteId,
                DismissRequestBody(cardId, containerId)
            )
        } catch (e: Exception) {
            Logger.e(e)
            return ApiResponse.ConflictResponse()
        }
        val code = response.code()

        Logger.i("Dismiss card Sent by Http")
        // The user id recorded for the call is the claim that jwtUtil extracts from the same token
        // sent in the header.
        val details = ApiCallDetails(
          status = code,
          endPoint = "dismiss",
          containerId = containerId,
          atomicUserId = jwtUtil.extractClaim(token),
          cardInstanceId = cardId,
          siteId = siteId
        )
        return mapResponse(code, details) {
          // Success carries true only when a body exists and its ok flag is true. A 2xx with no
          // body yields false.
          ApiResponse.SuccessResponse(response.body()?.ok == true)
        }
    }

    override suspend fun sendAnalyticsEvents(
        siteId: String,
        instanceId: String,
        events: AnalyticsEventList
    ): ApiResponse {
        // Unlike the other calls, this try covers events.toApi(), the status mapping and the
        // logging, so an exception in any of them also becomes ConflictResponse.
        try {
            val response = dynamicRetrofit.api.analytics(
                clientId,
                sdkVersion,
                userAgent,
                getTimeZoneId(),
                instanceId,
                siteId,
                events.toApi()
            )
            val code = response.code()
            val details = ApiCallDetails(
              status = code,
              endPoint = "analytics",
              siteId = siteId
            )
            Logger.i("Analytics events Sent by Http")
            // Analytics success carries no value, only the null placeholder.
            return mapResponse(code, details) { ApiResponse.SuccessResponse<Any?>(null) }
        } catch (e: Exception) {
            Logger.e(e)
            return ApiResponse.ConflictResponse()
        }
    }

    override suspend fun sendCardResponse(
        siteId: String,
        token: String,
        response: CardResponseFormat,
        containerId: String,
        instanceId: String
    ): ApiResponse {
        // Changes the caller's object before sending, so the container id passed here wins over
        // any value already set on it.
        response.streamContainerId = containerId
        val apiResponse = try {
            dynamicRetrofit.api.sendCardResponse(
                clientId,
                sdkVersion,
                userAgent,
                getTimeZoneId(),
                "Bearer $token",
                instanceId,
                siteId,
                response
            )
        } catch (e: Exception) {
            Logger.e(e)
            return ApiResponse.ConflictResponse()
        }
        val code = apiResponse.code()

        Logger.i("Send card Sent by Http")
        // The card instance id comes from the response object, not from a separate argument as in
        // dismiss and snooze.
        val details = ApiCallDetails(
          status = code,
          endPoint = "response",
          containerId = containerId,
          atomicUserId = jwtUtil.extractClaim(token),
          cardInstanceId = response.cardInstanceId,
          siteId = siteId
        )
        return mapResponse(code, details) {
          ApiResponse.SuccessResponse(apiResponse.body()?.ok == true)
        }
    }

    override suspend fun fetchFeed(
        siteId: String,
        auth: String,
        eTag: String,
        containerId: String,
        instanceId: String
    ): ApiResponse {
        val response = try {
          // The stored eTag is sent with the request, and containerId selects the feed that is
          // asked for.
          dynamicRetrofit.api.feed(
            clientId,
            sdkVersion,
            userAgent,
            getTimeZoneId(),
            "Bearer $auth",
            eTag,
            instanceId,
            siteId,
            containerId
          )
        } catch (e: Exception) {
            Logger.e(e)
            return ApiResponse.ConflictResponse()
        }
        val code = response.code()
        val details = ApiCallDetails(
          status = code,
          endPoint = "feed/$containerId",
          containerId = containerId,
          atomicUserId = jwtUtil.extractClaim(auth),
          siteId = siteId
        )
        Logger.i("Feed update Received by Http")
        return mapResponse(code, details) {
          // A missing body gives a success carrying null rather than an error.
          val feed = response.body()
          val container = feed?.let {
            // If the response has no ETag header, the container stores an empty string.
            val newETag = response.headers()["ETag"] ?: ""
            StreamContainer(containerId, it, newETag)
          }
          ApiResponse.SuccessResponse(container)
        }
    }

    override suspend fun fetchTheme(
        siteId: String,
        streamContainerId: String,
        eTag: String,
        instanceId: String
    ): ApiResponse {
        // Stays empty unless the response carries an ETag header.
        var newETag = ""
        val response = try {
            dynamicRetrofit.api.theme(
                clientId,
                sdkVersion,
                userAgent,
                getTimeZoneId(),
                eTag,
                instanceId,
                siteId,
                streamContainerId
            )
        } catch (e: Exception) {
            Logger.e(e)
            return ApiResponse.ConflictResponse()
        }
        val code = response.code()
        val details = ApiCallDetails(
          status = code,
          endPoint = "theme/$streamContainerId",
          containerId = streamContainerId,
          siteId = siteId
        )
        val newETagValue: String?
        try {
            // A missing header leaves newETag as the empty string set above.
            newETagValue = response.headers()["ETag"]
            if (newETagValue != null) {
                newETag = newETagValue
            }
        } catch (npe: NullPointerException) {
        }
        // The body is read and the entity built before the status is checked, but the theme
        // reaches the caller only for 2xx codes.
        val apiPayload = response.body() as ThemePayload?
        val theme = apiPayload?.let { ThemeEntity(streamContainerId, apiPayload, newETag) }
        Logger.i("Theme received by Http")
        return mapResponse(code, details) { ApiResponse.SuccessResponse(theme) }
    }

    override suspend fun snoozeCard(
        siteId: String,
        token: String,
        cardId: String,
        interval: String,
        containerId: String,
        instanceId: String
    ): ApiResponse {
        val response = try {
            // The snooze interval string is passed through unchanged inside the request body with
            // the card and container ids.
            dynamicRetrofit.api.snooze(
                clientId,
                sdkVersion,
                userAgent,
                getTimeZoneId(),
                "Bearer $token",
                instanceId,
                siteId,
                SnoozeRequestBody(cardId, interval, containerId)
            )
        } catch (e: Exception) {
            Logger.e(e)
            return ApiResponse.ConflictResponse()
        }
        val code = response.code()
        Logger.i("Snooze card Sent by Http")

        // Same details shape as dismiss: the claim from the token and cardId as the instance id.
        val details = ApiCallDetails(
          status = code,
          endPoint = "snooze",
          containerId = containerId,
          atomicUserId = jwtUtil.extractClaim(token),
          cardInstanceId = cardId,
          siteId = siteId
        )
        return mapResponse(code, details) {
          // As with dismiss, a missing body or an ok flag that is not true gives false.
          ApiResponse.SuccessResponse(response.body()?.ok == true)
        }
    }

    companion object
}
