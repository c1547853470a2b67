/*
 * Supplies the stream's theme, first from local storage and then from the network, and stores only
 * themes that resolve. loadInitialPage reads the cached entity for the container id and applies
 * its interface style for the current dark-mode flag. loadNextPage sends the cached eTag, the
 * device token, the stream id and the header instance id. On success it saves the entity and then
 * reads it back. Both methods key the database by getStreamId, so they share one cached row.
 */
package app.feed.provider

import app.db.ThemeDao
import app.db.ThemeEntity
import app.feed.FeedPager
import com.torradex.actioncards.sdk.AACStreamContainer
import app.config.AppConfig
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withTimeout
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.TimeoutCancellationException
import logging.Logger
import app.network.ApiResponse
import app.feed.model.CardFeedResult as ApiResult
import app.api.AnalyticsApi

internal class ThemeRepository(
    private val aacStreamContainer: AACStreamContainer,
    private val api: AnalyticsApi,
    private val themeDb: ThemeDao,
    private val isSystemInDarkMode: Boolean,
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO,
    private val timeoutMillis: Long = 20000
): BaseRepository(), FeedPager {

    override suspend fun loadInitialPage(): ThemeEntity? {
        val themeEntity = themeDb.getTheme(getStreamId())
        themeEntity?.let {
            it.theme?.updateInterfaceStyle(aacStreamContainer, isSystemInDarkMode)
        }

        return themeEntity
    }

    override suspend fun loadNextPage(): ApiResult {
        // Stays empty when a success response carries a null value.
        var apiResult = ApiResult.empty()
        try {
            withTimeout(timeoutMillis) {
                val etag = themeDb.getTheme(getStreamId())?.eTag ?: ""
                val instanceId = aacStreamContainer.headerInstanceId
                val response = api.fetchTheme(
                    getDeviceToken(), getStreamId(), etag, instanceId)
                if (response is ApiResponse.SuccessResponse<*>) {
                    (response.value as ThemeEntity?)?.let { call ->
                        // A theme that does not resolve is reported as an error and not stored
                        if (call.theme?.resolveTheme() == null) {
                            apiResult = ApiResult(ApiResponse.ErrorResponse(null))
                        } else {
                            themeDb.saveTheme(call)
                            // The entity is read back after saving, so the result holds the stored
                            // row and not the network object.
                            apiResult = ApiResult(ApiResponse.SuccessResponse(themeDb.getTheme(getStreamId())))
                        }
                    }
                } else {
                    apiResult = ApiResult(response)
                }
            }
        } catch (e: Throwable) {
            // Other cancellation is rethrown so the caller's cancellation still propagates. A
            // timeout after timeoutMillis (20000 by default) is not rethrown; like any other
            // failure, it is logged and becomes a ConflictResponse.
            if (e is CancellationException && e !is TimeoutCancellationException) throw e
            Logger.error(e, "Error calling loadNextPage: ${e.cause?.message}")
            apiResult = ApiResult(ApiResponse.ConflictResponse())
        }
        return apiResult
    }

    fun getDeviceToken() = AppConfig.getEnvironmentId()

    fun getStreamId() = aacStreamContainer.containerId

}
