package com.torradex.actioncards.sdk

import android.content.Context
import androidx.lifecycle.LiveData
import app.config.AppConfig
import app.feed.FeedState
import app.fonts.SdkGlobal
import di.AppKoin
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.koinApplication

/**
 * Entry point of the action-cards SDK. init builds the SDK's own Koin graph, whose SdkGlobal
 * singleton installs itself as the SDK instance; the other calls go to that instance.
 */
object AACSDK {

    /**
     * State of the WebSocket link for live card updates. Until a connection attempt has been made
     * the state is neither Connected nor Disconnected, so HTTP is used and a WebSocket may still be
     * opened.
     */
    enum class ConnectionState { NotAttempted, Connected, Disconnected }

    val defaultConnectionState: ConnectionState = ConnectionState.NotAttempted

    /**
     * Starts the SDK. Calling it again once initialized does nothing.
     */
    @Synchronized
    fun init(context: Context) {
        if (SdkGlobal.getInstance() != null) return
        val application = koinApplication {
            androidContext(context.applicationContext)
            modules(app.di.modules())
        }
        AppKoin.setKoinApplication(application)
        application.koin.get<SdkGlobal>()
    }

    /**
     * Throws AACSDKException unless init has run.
     */
    fun ensureInitialized() {
        if (SdkGlobal.getInstance() == null) {
            throw AACSDKException("AACSDK has not been initialized. Call `AACSDK.init(context)` first.")
        }
    }

    fun setApiHost(apiUrl: String) {
        requireSdk().setApiHost(apiUrl)
    }

    /** The environment the SDK's calls go to. */
    fun setEnvironmentId(environmentId: String) {
        AppConfig.setEnvironmentId(environmentId)
    }

    /** The key the SDK's calls are made with. */
    fun setApiKey(apiKey: String) {
        AppConfig.setApiKey(apiKey)
    }

    /**
     * Sets how authentication tokens are obtained: the delegate is given a callback and must call
     * it exactly once with the token, or with null when there is none.
     */
    fun setSessionDelegate(delegate: ((String?) -> Unit) -> Unit) {
        requireSdk().sessionDelegate.setFetcher(delegate)
    }

    /**
     * Clears the cached streams and the session token. The callback receives the feed state read
     * before the cache was cleared.
     */
    fun logout(callback: ((FeedState) -> Unit)?) {
        val sdk = requireSdk()
        sdk.sessionDelegate.reset()
        sdk.clearStreamCache { state -> callback?.invoke(state) }
    }

    /**
     * Number of cards in the given stream container, reported only when it changes.
     */
    fun observeStreamContainer(streamContainerId: String): LiveData<Int> =
        requireSdk().observeContainerCount(streamContainerId)

    private fun requireSdk(): SdkGlobal {
        ensureInitialized()
        return SdkGlobal.requireInstance()
    }
}
