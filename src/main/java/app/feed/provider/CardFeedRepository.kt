/*
 * Serves one card feed per stream container to observers and keeps a local store in step with the
 * platform. refreshCardFeed uses HTTP when the websocket is not marked Connected or the caller
 * reports a data error; a successful container is saved through
 * updateStreamContainerOnLocalStorage, then read back by fetchCardFeed and posted. loadFeed binds
 * the event service, and once it connects getCardFeedUpdatesFromWebsockets collects replace,
 * remove and update events matched by session id, writes each to the store and posts the new list.
 * connectionState and openContainerIds are shared by all these coroutines, and remoteEventService
 * exists only after a binding has connected. Responses, snoozes and dismissals return their result
 * to the caller instead of posting it.
 */
package app.feed.provider

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.IBinder
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.api.AnalyticsApi
import app.config.AppConfig
import app.db.StreamContainerDao
import logging.Logger
import app.network.ApiResponse
import app.feed.model.FeedOperation
import app.feed.model.CardFeedResult as FeedResult
import events.RemoteEvent as SocketEvent
import app.feed.CardFeedRepository as CardFeedDataSource
import com.torradex.actioncards.feed.data.db.StreamContainer
import com.torradex.actioncards.feed.data.model.Card
import com.torradex.actioncards.feed.data.model.CardFeed
import com.torradex.actioncards.feed.data.model.CardResponse
import com.torradex.actioncards.sdk.AACSDK
import com.torradex.actioncards.sdk.AACSDKMissingAuthTokenException
import com.torradex.actioncards.sdk.AACStreamContainer
import com.torradex.actioncards.services.model.AACWebsocketServerCardUpdate
import com.torradex.actioncards.services.model.AACWebsocketServerCardUpdateData
import io.atomic.twoway.AACSDKRemoveEventService
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout

/**
 * Card feed repository for stream containers. Every result reaches observers through its
 * container's feedState, fetched either over HTTP or from websocket updates, and each is stored in
 * cardFeedDb before it is posted.
 */
internal class CardFeedRepository(
    private val api: AnalyticsApi,
    private val cardFeedDb: StreamContainerDao,
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO
) : BaseRepository(), CardFeedDataSource {
    /**
     * Assigned only in onServiceConnected, so reading it before any binding has connected throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var remoteEventService: AACSDKRemoveEventService
    // One feed per stream container, so each container's view sees only its own results.
    private val feeds = java.util.concurrent.ConcurrentHashMap<String, MutableLiveData<FeedResult>>()
    /**
     * Repeated calls with one containerId return the same LiveData, so an observer attached before
     * any result still gets later posts.
     */
    override fun feedState(containerId: String): LiveData<FeedResult> = feedLiveData(containerId)

    /**
     * computeIfAbsent creates the MutableLiveData atomically on first use. Nothing in this class
     * removes an entry, so a container keeps its instance for the repository's lifetime.
     */
    private fun feedLiveData(containerId: String): MutableLiveData<FeedResult> =
        feeds.computeIfAbsent(containerId) { MutableLiveData() }

    /**
     * Shared by every container. It decides isFeedStale and whether refreshCardFeed goes to HTTP,
     * becomes Connected when a subscription starts, and becomes Disconnected on a socket error or
     * a failed subscription.
     */
    private var connectionState: AACSDK.ConnectionState = AACSDK.defaultConnectionState
    /**
     * getCardFeedUpdatesFromWebsockets returns without subscribing while this is Disconnected.
     */
    private var lastConnectionState: AACSDK.ConnectionState = AACSDK.defaultConnectionState
    /**
     * A getter, so each API call reads the environment id current at that moment.
     */
    val instanceId: String get() = AppConfig.getEnvironmentId()
    /**
     * Session ids of containers with a live subscription. loadFeed skips binding for ids already
     * here, and the collector coroutines add and remove ids concurrently.
     */
    private val openContainerIds = java.util.Collections.synchronizedList(arrayListOf<String>())

    /**
     * Starts flush on a new coroutine and returns at once. Any exception, including the one for a
     * service not yet bound, is only logged.
     */
    override fun clearFeed() {
        CoroutineScope(dispatcher).launch {
            try {
                remoteEventService.flush()
            } catch (e: Exception) {
                Logger.log(e.message.toString())
            }
        }
    }

    /**
     * Stale means no live websocket: every state except Connected returns true.
     */
    override fun isFeedStale(): Boolean {
        return connectionState != AACSDK.ConnectionState.Connected
    }

    override suspend fun refreshCardFeed(
        aacStreamContainer: AACStreamContainer,
        forceRefresh: Boolean,
        operation: FeedOperation?,
        isDataErrorState: Boolean
    ) {
        // While the websocket is connected, updates arrive through it instead of HTTP
        if (connectionState == AACSDK.ConnectionState.Connected && !isDataErrorState) {
            // Observers still receive a result when HTTP is skipped, so a pending refresh is not
            // left without an answer: the feed's current cards while it has them. It is set on the
            // main thread, not posted: posted, it would replace a websocket update still waiting to
            // be delivered, and observers would get the cards from before the update.
            withContext(Dispatchers.Main) {
                val feed = feedLiveData(aacStreamContainer.containerId)
                // If the last value held a SuccessResponse, its cards are posted again under the
                // new operation. If there was no value or it was a failure, observers get
                // ServerErrorResponse.
                feed.value = FeedResult(feed.value?.response as? ApiResponse.SuccessResponse<*> ?: ApiResponse.ServerErrorResponse, operation)
            }
            return
        }
        Logger.log("CardFeedRepository: Update requested through HTTP")

        try {
            // The store lookup, the fetch and the save must all finish within 20000 ms. Otherwise
            // TimeoutCancellationException reaches its catch below and ConflictResponse is posted.
            withTimeout(20000L) {
                // Without forceRefresh the stored eTag is sent, or "" when no container is stored.
                // With forceRefresh it is null and becomes "" at the call, so a forced refresh and
                // an empty cache send the same eTag.
                val eTag =
                    if (!forceRefresh) {
                        cardFeedDb.findStreamContainer(aacStreamContainer.containerId)?.eTag ?: ""
                    } else {
                        null
                    }
                val response =
                    api.fetchFeed(
                        instanceId,
                        getToken(),
                        eTag ?: "",
                        aacStreamContainer.containerId,
                        aacStreamContainer.headerInstanceId
                    )
                // Only a success is written to the store. Any other response is posted as is and
                // followed by the stored cards as a LocalData result. Both go through postValue,
                // so if the second post lands before the first is delivered, observers receive
                // only the cached cards.
                when (response) {
                    is ApiResponse.SuccessResponse<*> -> {
                        // Saving first and then posting from the store means observers see the
                        // cards after runtime variables are resolved.
                        updateStreamContainerOnLocalStorage(
                            aacStreamContainer,
                            response.value as StreamContainer,
                            operation
                        )
                    }

                    else -> {
                        feedLiveData(aacStreamContainer.containerId).postValue(
                            FeedResult(
                                response,
                                operation
                            )
                        )
                        // The cached cards stand in while the platform can't be reached.
                        fetchCardFeed(aacStreamContainer, FeedOperation.LocalData)
                    }
                }
            }
        } catch (tce: AACSDKMissingAuthTokenException) {
            // A missing token maps to ErrorResponse, unlike a timeout, which maps to
            // ConflictResponse.
            feedLiveData(aacStreamContainer.containerId).postValue(FeedResult(ApiResponse.ErrorResponse(), operation))
            Logger.error(tce)
        } catch (tce: TimeoutCancellationException) {
            // This catch must stay above the CancellationException one. A timeout is also a
            // CancellationException and would otherwise be logged without posting anything.
            feedLiveData(aacStreamContainer.containerId).postValue(FeedResult(ApiResponse.ConflictResponse(), operation))
            Logger.error(tce)
        } catch (ce: CancellationException) {
            // Other cancellations, such as the caller's scope ending, post nothing and are only
            // logged.
            Logger.error(ce)
        } catch (e: Throwable) {
            // Any other failure posts ErrorResponse when the caller already flagged a data error,
            // and ConflictResponse otherwise.
            feedLiveData(aacStreamContainer.containerId).postValue(
                FeedResult(
                    if (isDataErrorState) {
                        ApiResponse.ErrorResponse()
                    } else {
                        ApiResponse.ConflictResponse()
                    },
                    operation
                )
            )
            Logger.error(e)
        }
    }

    /**
     * containerId is ignored. The instanceId parameter hides the property of the same name and
     * goes to removeContainer on a new coroutine, so the call returns before removal happens.
     */
    override fun trackCardEvent(
        containerId: String,
        instanceId: String,
    ) {
        CoroutineScope(dispatcher).launch {
            remoteEventService.removeContainer(instanceId)
        }
    }

    /**
     * Does nothing for a session id that is already subscribed. Otherwise it binds with
     * BIND_AUTO_CREATE and returns; the subscription starts later in onServiceConnected.
     */
    override suspend fun loadFeed(context: Context, aacStreamContainer: AACStreamContainer) {
        if (openContainerIds.contains(aacStreamContainer.sessionId)) {
            return
        }
        val intent = Intent(context, AACSDKRemoveEventService::class.java)
        context.bindService(
            intent,
            object : ServiceConnection {
                override fun onServiceConnected(className: ComponentName, service: IBinder) {
                    val binder: AACSDKRemoveEventService.LocalBinder =
                        service as AACSDKRemoveEventService.LocalBinder
                    // Every connection overwrites this shared field, so all containers use the
                    // service from the latest binding.
                    remoteEventService = binder.getService()
                    CoroutineScope(dispatcher).launch {
                        getCardFeedUpdatesFromWebsockets(aacStreamContainer = aacStreamContainer)
                    }
                }

                // Left empty: a service disconnect changes neither connectionState nor
                // openContainerIds.
                override fun onServiceDisconnected(className: ComponentName) {
                }
            },
            Context.BIND_AUTO_CREATE
        )
    }

    private suspend fun getCardFeedUpdatesFromWebsockets(
        aacStreamContainer: AACStreamContainer
    ) {
        val containerId = aacStreamContainer.containerId
        // The local subscriptionId holds the sessionId. It is the subscription id that every incoming
        // update is matched against.
        val subscriptionId = aacStreamContainer.sessionId

        if (lastConnectionState == AACSDK.ConnectionState.Disconnected) {
            return
        }

        Logger.log(
            "\u2665\ufe0f CardFeedRepository TwoWay openWebSockets container instance $subscriptionId ${remoteEventService.getConnectionState()}}"
        )

        // Set before subscribing and shared by all containers, so from here refreshCardFeed skips
        // HTTP everywhere unless a data error is reported. The catch below undoes this if
        // subscribing fails.
        connectionState = AACSDK.ConnectionState.Connected
        // Added now, before the service confirms anything, so a second loadFeed for this session
        // returns early.
        openContainerIds.add(subscriptionId)

        try {
            // A missing token throws here, before the collector is launched, and goes to the catch
            // below.
            val token = getToken()
            // The collector runs in its own scope, so addContainer below runs right after the
            // launch. Exceptions thrown while collecting are outside this try.
            CoroutineScope(dispatcher).launch {
                // Each subscribed container collects the same event stream and applies only the
                // items whose subscriptionId equals its own session id.
                remoteEventService.getEvents().collect { websocketEvent ->
                    when (websocketEvent) {
                        is SocketEvent.UpdateCards -> {
                            Logger.log("\u2665\ufe0f TwoWays: ${websocketEvent.items.size} items - containerId: $subscriptionId")
                            // Items are applied one after another, and each waits for its store
                            // write, so a later item in the batch sees the changes of earlier
                            // ones.
                            websocketEvent.items.forEach { serverCardUpdate ->
                                when (serverCardUpdate) {
                                    is AACWebsocketServerCardUpdate.ReplaceFeed -> {
                                        if (isSameSubscription(
                                                serverCardUpdate.data.subscriptionId,
                                                subscriptionId
                                            )
                                        ) {
                                            applyReplaceFeed(
                                                aacStreamContainer,
                                                serverCardUpdate.data
                                            )
                                        }
                                    }

                                    is AACWebsocketServerCardUpdate.RemoveCard -> {
                                        if (isSameSubscription(
                                                serverCardUpdate.data.subscriptionId,
                                                subscriptionId
                                            )
                                        ) {
                                            deleteCard(
                                                aacStreamContainer,
                                                serverCardUpdate.data.cardInstanceId
                                            )
                                        }
                                    }

                                    is AACWebsocketServerCardUpdate.UpdateCard -> {
                                        if (isSameSubscription(
                                                serverCardUpdate.data.subscriptionId,
                                                subscriptionId
                                            )
                                        ) {
                                            updateCard(
                                                aacStreamContainer,
                                                serverCardUpdate.data.cardInstance
                                            )
                                        }
                                    }
                                    else -> {}
                                }
                            }
                        }

                        is SocketEvent.Error -> {
                            // One socket error clears every session id, not only this one. Because
                            // connectionState is then Disconnected, the refresh below goes over
                            // HTTP.
                            openContainerIds.clear()
                            Logger.log("\u2665\ufe0f CardFeedRepository TwoWay Disconnected")
                            connectionState = AACSDK.ConnectionState.Disconnected
                            refreshCardFeed(aacStreamContainer, false, FeedOperation.Refresh)
                            // Cancels the collector's own CoroutineScope, ending collection for
                            // this container after the HTTP refresh has returned.
                            cancel()
                        }

                        is SocketEvent.Unsubscribe -> {
                            // An Unsubscribe for another session id is left to that container's
                            // own collector.
                            if (websocketEvent.subscriptionId == subscriptionId) {
                                Logger.log("\u2665\ufe0f TwoWays Unsubscribe ${websocketEvent.subscriptionId}")
                                openContainerIds.remove(subscriptionId)
                                cancel()
                            }
                        }
                    }
                }
            }

            // Registers this session id and container with the service, using the token fetched
            // above.
            remoteEventService.addContainer(
                token = token,
                containerId = containerId,
                instanceId = subscriptionId
            )
        } catch (e: Exception) {
            Logger.log("Error: ${e.message}")
            Logger.error(e)
            openContainerIds.remove(subscriptionId)
            connectionState = AACSDK.ConnectionState.Disconnected
            // Undoes the id and state set above, then tells observers the subscription failed,
            // using the Refresh operation.
            feedLiveData(aacStreamContainer.containerId).postValue(FeedResult(ApiResponse.ErrorResponse(), FeedOperation.Refresh))
        }
    }

    /**
     * Exact, case-sensitive string equality between the server's subscription id and the local
     * session id.
     */
    private fun isSameSubscription(subscriptionId: String, instanceId: String): Boolean {
        return subscriptionId == instanceId
    }

    private suspend fun applyReplaceFeed(
        aacStreamContainer: AACStreamContainer,
        replaceFeed: AACWebsocketServerCardUpdateData.ReplaceFeed
    ) {
        // The replacement is stored with an empty eTag, so the next non-forced HTTP refresh sends
        // "" instead of an older eTag.
        updateStreamContainerOnLocalStorage(
            aacStreamContainer,
            StreamContainer(aacStreamContainer.containerId, replaceFeed.cardInstances.toCardFeed(), ""),
            FeedOperation.Refresh
        )
    }

    /**
     * Runtime variables are resolved only when a cardLoader is set. Observers then get what the
     * store returns for the container, not updatedContainer itself.
     */
    private suspend fun updateStreamContainerOnLocalStorage(
        aacStreamContainer: AACStreamContainer,
        updatedContainer: StreamContainer,
        operation: FeedOperation?
    ) {
        aacStreamContainer.cardLoader?.let {
            updatedContainer.resolveRuntimeVariables(
                it,
                aacStreamContainer.runtimeVariableResolutionTimeout
            )
        }
        cardFeedDb.save(updatedContainer)
        fetchCardFeed(aacStreamContainer, operation)
    }

    /**
     * Returns the result to the caller and posts nothing to the feed. A missing token gives
     * ErrorResponse. A timeout after 20000 ms or any other Exception gives ConflictResponse,
     * because TimeoutCancellationException is caught as an Exception.
     */
    override suspend fun applyCardResponse(container: AACStreamContainer, cardResponse: CardResponse): FeedResult {
        try {
            return withTimeout(20000L) {
                val token = getToken()
                val responseFormat = cardResponse.toResponseFormat()
                val apiResponse = api.sendCardResponse(
                    instanceId,
                    token,
                    responseFormat,
                    container.containerId,
                    container.headerInstanceId
                )
                val feedResult = FeedResult(
                    apiResponse
                )
                feedResult
            }
        } catch (tce: AACSDKMissingAuthTokenException) {
            Logger.error(Error("Could not send card response due to missing auth token: ${tce.message}"))
            return FeedResult(ApiResponse.ErrorResponse())
        } catch(e: Exception) {
            Logger.error(Error("Could not send card response with error: ${e.message}"))
            return FeedResult(ApiResponse.ConflictResponse())
        }
    }

    /**
     * Posts the stored cards as a success. When nothing is stored for the container, nothing is
     * posted and pending observers get no answer from this call.
     */
    override suspend fun fetchCardFeed(
        aacStreamContainer: AACStreamContainer,
        operation: FeedOperation?
    ) {
        val storedContainer = cardFeedDb.findStreamContainer(aacStreamContainer.containerId)
        storedContainer?.let {
            feedLiveData(aacStreamContainer.containerId).postValue(FeedResult(ApiResponse.SuccessResponse(storedContainer.cardFeed.cardInstances), operation))
        }
    }

    /**
     * Reads through loadStreamContainer, unlike the findStreamContainer lookups elsewhere. Returns
     * the first card whose id matches, or null when the container, its feed or the card is absent.
     */
    override suspend fun getCard(
        aacStreamContainer: AACStreamContainer,
        cardId: String
    ): Card? {
        val streamContainerWithCards = cardFeedDb.loadStreamContainer(aacStreamContainer.containerId)
        val cardToSnooze = streamContainerWithCards?.cardFeed?.cardInstances?.firstOrNull {
            it.identifier.id == cardId
        }
        return cardToSnooze
    }

    /**
     * The store and the feed are not changed here. The result carries only the API response, and
     * failures map the same way as in applyCardResponse.
     */
    override suspend fun snoozeCard(
        container: AACStreamContainer,
        card: Card,
        snoozePeriod: String
    ): FeedResult {
        try {
            return withTimeout(20000L) {
                val token = getToken()
                val apiResponse =
                    api.snoozeCard(
                        instanceId,
                        token,
                        card.identifier.id,
                        snoozePeriod,
                        container.containerId,
                        container.headerInstanceId
                    )

                val feedResult =
                    FeedResult(
                        apiResponse)

                feedResult
            }
        } catch (tce: AACSDKMissingAuthTokenException) {
            Logger.error(Error("Could not snooze card due to missing auth token: ${tce.message}"))
            return FeedResult(ApiResponse.ErrorResponse())
        } catch(e: Exception) {
            Logger.error(Error("Could not snooze card with error: ${e.message}"))
            return FeedResult(ApiResponse.ConflictResponse())
        }
    }

    /**
     * Removes every card with the given id, saves the feed, posts the list and returns true.
     * Example: cards [A, B] with cardId B save and post [A]. An id that matches nothing still
     * saves and posts the unchanged list and returns true.
     */
    override suspend fun deleteCard(
        aacStreamContainer: AACStreamContainer,
        cardId: String
    ): Boolean {
        try {
            val streamContainerWithCards =
                cardFeedDb.findStreamContainer(aacStreamContainer.containerId) ?: return false
            // A stored container without a feed returns false and posts nothing.
            if (streamContainerWithCards.cardFeed == null) {
                return false
            }

            val newList = streamContainerWithCards.cardFeed.cardInstances.filter {
                it.identifier.id != cardId
            }
            cardFeedDb.saveFeed(
                CardFeed(newList.toMutableList()),
                aacStreamContainer.containerId
            )
            feedLiveData(aacStreamContainer.containerId).postValue(FeedResult(ApiResponse.SuccessResponse(newList)))
            return true
        } catch (e: Exception) {
            Logger.error(e)
        }
        return false
    }

    /**
     * Only the API is called: the dismissed card stays in the store and the feed until a later
     * update removes it.
     */
    override suspend fun dismissCard(
        aacStreamContainer: AACStreamContainer,
        card: Card
    ): FeedResult {
        try {
            return withTimeout(20000L) {
                val token = getToken()
                val apiResponse =
                    api.dismissCard(instanceId, token, card.identifier.id, aacStreamContainer.containerId, aacStreamContainer.headerInstanceId)
                val feedResult =
                    FeedResult(
                        apiResponse)

                feedResult
            }
        } catch (tce: AACSDKMissingAuthTokenException) {
            Logger.error(Error("Could not dismiss card due to missing auth token: ${tce.message}"))
            return FeedResult(ApiResponse.ErrorResponse())
        } catch(e: Exception) {
            Logger.error(Error("Could not dismiss card with error: ${e.message}"))
            return FeedResult(ApiResponse.ConflictResponse())
        }
    }

    /**
     * Replaces every card with the same id, or appends the card when none matches. Example: [A, B]
     * with B' gives [A, B']; with C it gives [A, B, C]. The result is saved and posted, and the
     * method returns true.
     */
    private suspend fun updateCard(aacStreamContainer: AACStreamContainer, cardToUpdate: Card): Boolean {
        try {
            val streamContainerWithCards =
                cardFeedDb.findStreamContainer(aacStreamContainer.containerId) ?: return false
            if (streamContainerWithCards.cardFeed == null) {
                return false
            }
            var hasBeenFilled = false
            val newList = streamContainerWithCards.cardFeed.cardInstances.map {
                if (it.identifier.id == cardToUpdate.identifier.id) {
                    hasBeenFilled = true
                    cardToUpdate
                } else {
                    it
                }
            }.toMutableList()

            if (!hasBeenFilled) {
                newList.add(cardToUpdate)
            }

            // Only the feed and the container id from this object reach saveFeed below; its empty
            // eTag is not passed.
            val updatedContainer = StreamContainer(aacStreamContainer.containerId, CardFeed(newList), "")
            aacStreamContainer.cardLoader?.let {
                updatedContainer.resolveRuntimeVariables(
                    it,
                    aacStreamContainer.runtimeVariableResolutionTimeout
                )
            }
            // Runtime variables are resolved before the feed is saved, so the stored cards and the
            // posted list come from the same resolved newList.
            cardFeedDb.saveFeed(
                updatedContainer.cardFeed,
                updatedContainer.containerId
            )
            feedLiveData(aacStreamContainer.containerId).postValue(FeedResult(ApiResponse.SuccessResponse(newList)))
            return true
        } catch (e: Exception) {
            Logger.error(e)
        }
        return false
    }
}
