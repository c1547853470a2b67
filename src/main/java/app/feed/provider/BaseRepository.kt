/*
 * Shared base for repositories that need the session's auth token, which is fetched from the SDK's
 * session delegate under a time limit.
 */
package app.feed.provider

import app.fonts.SdkGlobal
import com.torradex.actioncards.sdk.AACSDKMissingAuthTokenException
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.withTimeout

open class BaseRepository {

    suspend fun getToken(): String {
        var token: String = ""
        try {
            // A wait past 5000 ms surfaces as a generic Exception, and an empty token as the
            // missing-token exception.
            withTimeout(5000L) {
                token =  SdkGlobal.requireInstance().sessionDelegate.getToken()
            }
        } catch (e: TimeoutCancellationException) {
            throw Exception("Timeout getting token")
        }
        if (token.isEmpty()) {
            throw AACSDKMissingAuthTokenException()
        }
        return token
    }

    companion object
}
