/*
 * Caches a JWT auth token and serves it to coroutine callers, refreshing it through a
 * callback-style fetcher when the cached token is empty or near expiry. getToken holds the mutex
 * while withToken returns the cached token, starts a fetch, or returns null early during the wait
 * window after a failed fetch.
 */
package app.fonts

import com.torradex.actioncards.analytics.model.DecodedJWT
import com.torradex.actioncards.sdk.AACSDKFailAuthTokenException
import app.jwt.JwtPayloadParser
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import java.time.Instant
import logging.Logger

internal open class AuthTokenDelegate(
    private val jwtUtil: JwtPayloadParser,
    private val dispatcher: CoroutineDispatcher,
) {
    private var token: String = ""
    private var lastFetchTime: Instant? = null
    /**
     * Seconds to wait after a blank fetch result. At 0 no failure time is recorded, so the next
     * call fetches again.
     */
    private var timeout: Long = 0L
    private var fetcher: ((String?) -> Unit) -> Unit = { }
    /**
     * A token expiring within this many seconds counts as invalid. With exp 1000, it is rejected
     * from second 940 on.
     */
    private var expiryLeewaySeconds = 60

    private val mutex = Mutex()

    /**
     * A null result, from a failed or held-back fetch, resumes the caller with an empty string.
     */
    private suspend fun awaitToken(): String = suspendCoroutine { continuation ->
        withToken { token ->
            continuation.resume(token ?: "")
        }
    }

    private fun withToken(callback: (String?) -> Unit) {
        when {
            isTokenValid() -> {
                callback(token)
            }
            // After a failed fetch, no new fetch is started until the timeout has passed.
            lastFetchTime.let { it == null || !Instant.now().isBefore(it.plusSeconds(timeout)) } -> {
                fetchAndSaveToken(callback)
            }
            else -> {
                Logger.debug("AACSDK Token Called in the timeout window so early return ${this.toString()}")
                callback(null)
            }
        }
    }

    private fun fetchAndSaveToken(callback: (String?) -> Unit) {
        try {
            Logger.debug("AACSDK Token Called fetchAndSaveToken ${this.toString()}")
            // The fetcher must call this callback exactly once, because awaitToken resumes its
            // continuation from here.
            fetcher { fetchedToken ->
                when {
                    fetchedToken.isNullOrBlank() -> {
                        when {
                            timeout > 0L -> {
                                lastFetchTime = Instant.now()
                            }
                        }
                    }
                    else -> {
                        setToken(fetchedToken)
                        lastFetchTime = null
                    }
                }
                callback.invoke(fetchedToken)
            }
        } catch (e: Exception) {
            Logger.error(e)
            throw AACSDKFailAuthTokenException()
        }
    }

    /**
     * Only one caller at a time checks or fetches, so concurrent callers wait instead of starting
     * parallel fetches.
     */
    suspend fun getToken(): String = mutex.withLock { awaitToken() }

    fun getMutex(): Mutex = mutex

    fun setToken(token: String) {
        this.token = token
    }

    fun setLastFetchTime(time: Instant?) {
        lastFetchTime = time
    }

    fun getTimeout(): Long = timeout

    fun setFetcher(callback: (callback: (String?) -> Unit) -> Unit) {
        this.fetcher = callback
    }

    open fun isTokenValid(): Boolean {
        return try {
            if (token.isNotEmpty()) {
                // Compares the exp of the second decoded segment with the current epoch seconds. A
                // missing exp counts as 0, so the token is invalid.
                val jwt = DecodedJWT.parse(jwtUtil.decodeSegments(token).second)
                val currentTime = (System.currentTimeMillis() / 1000)
                (jwt?.exp ?: 0) > currentTime + expiryLeewaySeconds
            } else {
                false
            }
        } catch (e: Exception) {
            Logger.error(e)
            false
        }
    }

    fun reset() {
        // Clears the token later on the dispatcher, once any running getToken has released the
        // mutex.
        CoroutineScope(dispatcher).launch {
            mutex.withLock {
                token = ""
            }
        }
    }
}
