/*
 * Keeps one shared instance, published by create, that passes stream-container work to the feed,
 * badge, analytics and container-registry repositories. Work is launched on the injected
 * dispatcher inside a Main-based scope with a SupervisorJob, so one failing child does not cancel
 * its siblings. startContainerUpdates loads a feed, refreshes it once, then swaps in a new polling
 * scheduler. removeContainer stops that scheduler and shutdown clears the registry and loaded
 * feeds. setApiHost checks and stores a new API URL before fetching feed state.
 */
package app.fonts

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.distinctUntilChanged
import app.config.AppConfig
import app.settings.SdkSettings
import com.torradex.actioncards.sdk.AACSDKException
import com.torradex.actioncards.sdk.AACStreamContainer
import config.ConfigKey
import app.analytics2.MiniAacAnalyticsReporter
import app.feed.CardFeedRepository
import app.feed.FeedAnalyticsTracker
import app.feed.FeedBadgeRepository
import app.feed.FeedState
import app.jwt.DelayedStartScheduler
import app.jwt.JwtPayloadParser
import logging.Logger
import app.cardfeed.CardFeedScheduler
import app.feed.model.FeedOperation as RefreshTrigger
import app.streams.AACStreamRegistry
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.NonCancellable
import fonts.FontLookup
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import java.util.UUID
import java.util.regex.Pattern
import kotlin.coroutines.CoroutineContext

/**
 * The constructor is private, so instances come from create, and instanceId gets a fresh random
 * UUID for each object unless one is passed.
 */
internal class SdkGlobal private constructor(
    private val analyticsRepository: FeedAnalyticsTracker,
    private val aacStreamContainerRepository: AACStreamRegistry,
    private val microRepository: FeedBadgeRepository,
    private val cardFeedRepository: CardFeedRepository,
    private val dispatcher: CoroutineDispatcher,
    val sessionDelegate: AuthTokenDelegate,
    val instanceId: String = UUID.randomUUID().toString(),
): CoroutineScope {

    /**
     * The getter reads scope on each call, so the launches in this class become children of
     * scope's SupervisorJob even though scope is declared below.
     */
    override val coroutineContext: CoroutineContext
        get() = scope.coroutineContext

    private val scope: CoroutineScope = CoroutineScope(Dispatchers.Main + SupervisorJob(null))

    val state = FontLookup(emptyList())
    val settings: SdkSettings?
        get() = null

    /**
     * Observers see a value only when the badge count changes; counts 3, 3, 4 deliver 3 and then
     * 4.
     */
    fun observeContainerCount(streamContainerId: String): LiveData<Int> {
        return microRepository.getBadgeCount(streamContainerId).distinctUntilChanged()
    }

    /**
     * The returned key is what getContainer expects later to find the same container.
     */
    fun getContainerKey(streamContainer: AACStreamContainer): String {
        return aacStreamContainerRepository.register(streamContainer)
    }

    fun getContainer(key: String): AACStreamContainer = aacStreamContainerRepository.getContainer(key)

    fun startContainerUpdates(context: Context, aacStreamContainer: AACStreamContainer) {
        // The passed dispatcher replaces Main for this launch, so loading and the first refresh
        // run off the main thread in order.
        launch(dispatcher) {
            cardFeedRepository.loadFeed(context, aacStreamContainer)
            // The first cards come at once, not at the first poll.
            cardFeedRepository.refreshCardFeed(aacStreamContainer, true, RefreshTrigger.Polling)
            // Only the latest scheduler is kept, so a later call stops the earlier one before
            // replacing the reference.
            containerSubscription?.stop()
            containerSubscription = CardFeedScheduler(
                cardListRefreshInterval = aacStreamContainer.pollingInterval,
                requestUpdate = {
                    launch(dispatcher + NonCancellable) {
                        cardFeedRepository.refreshCardFeed(aacStreamContainer, true, RefreshTrigger.Polling)
                    }
                },
                requestIdle = {  }
            )
            // Start runs only after the new scheduler is stored, so a later call or
            // removeContainer can reach it.
            containerSubscription?.start()
        }
    }

    private var delayedStartScheduler: DelayedStartScheduler? = null

    /**
     * The scheduler and its analytics reporter are built on the first call and reused for every
     * later item.
     */
    fun enqueueItem(item: ConfigKey) {
        if (delayedStartScheduler == null) {
            delayedStartScheduler = DelayedStartScheduler(
                MiniAacAnalyticsReporter(
                    analyticsRepository = analyticsRepository,
                    jwtUtil = JwtPayloadParser(),
                    dispatcher = dispatcher
                ),
            )
        }
        delayedStartScheduler?.markItemDone(item)
    }

    private var containerSubscription: CardFeedScheduler? = null

    /**
     * Only one scheduler reference is held, so this stops whichever scheduler
     * startContainerUpdates created last.
     */
    fun removeContainer(containerId: String, instanceId: String) {
        cardFeedRepository.trackCardEvent(containerId, instanceId)
        containerSubscription?.stop()
    }

    /**
     * Feed state is fetched first, then the badge refresh, sync and clear run in that order, and
     * the listener gets the fetched state on the dispatcher's thread.
     */
    fun clearStreamCache(completionListener: (FeedState) -> Unit) {
        CoroutineScope(dispatcher).launch {
            val state = analyticsRepository.fetchFeedState()
            microRepository.refreshBadges()
            microRepository.syncBadges()
            microRepository.clearBadges()
            completionListener.invoke(state)
        }
    }

    fun setApiHost(apiUrl: String) {
        val appConfig = AppConfig
        // An unchanged URL returns at once, with no check and no refetch.
        if (appConfig.getApiUrl() == apiUrl) {
            return
        }

        val pattern = Pattern.compile("^http://localhost:?(.*)")

        val e = AACSDKException(
            """AACSDK.setApiHost has been called with an invalid url: ${apiUrl}."""
        )

        try {
            // The URL passes if either pattern matches; otherwise the same exception is logged and
            // thrown.
            if (!android.util.Patterns.WEB_URL.matcher(apiUrl).matches() && !pattern.matcher(apiUrl)
                    .matches()) {
                Logger.d(e)
                throw e
            }
        } catch (exc: Exception) {
            Logger.d(e)
            throw e
        }

        // The URL is stored only after the check passes.
        appConfig.setApiUrl(apiUrl)

        try {
            // The fetch runs in a new scope on the dispatcher, so this method returns without
            // waiting for it.
            CoroutineScope(dispatcher).launch {
                analyticsRepository.fetchFeedState()
            }
        } catch (e: UninitializedPropertyAccessException) {
            throw AACSDKException("AACSDK has not been initialized. AACSDK.init must be called before AACSDK.setApiHost.")
        }
    }

    fun shutdown() {
        // A failure is logged and not rethrown; if clearing the registry throws, clearFeed does
        // not run.
        try {
            // Clear the registered containers.
            aacStreamContainerRepository.clear()
            // Clears previously loaded containers.
            cardFeedRepository.clearFeed()
        } catch (e: Exception) {
            Logger.d(e)
        }
    }

    companion object {
        private var instance: SdkGlobal? = null
        fun getInstance(): SdkGlobal? = instance
        fun setInstance(sdk: SdkGlobal?) { instance = sdk }
        /**
         * Throws NullPointerException when no instance has been set through create or setInstance.
         */
        fun requireInstance(): SdkGlobal = instance!!
        fun create(
            analyticsRepository: FeedAnalyticsTracker,
            aacStreamContainerRepository: AACStreamRegistry,
            microRepository: FeedBadgeRepository,
            cardFeedRepository: CardFeedRepository,
            dispatcher: CoroutineDispatcher = Dispatchers.IO,
            sessionDelegate: AuthTokenDelegate
        ): SdkGlobal = SdkGlobal(
            analyticsRepository,
            aacStreamContainerRepository,
            microRepository,
            cardFeedRepository,
            dispatcher,
            sessionDelegate
        ).also {
            setInstance(it)
        }
    }

}
