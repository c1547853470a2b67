/*
 * Keeps a socket connection for remote card events: it authenticates with a token, sends container
 * and instance subscriptions, and turns incoming socket outcomes into RemoteEvent values on a
 * shared flow. Callers build the socket with connect and then call subscribe, whose collection of
 * socket events suspends until that socket's flow ends. A Cancelled outcome sends the auth
 * message. An AuthSuccess reply marks the client AUTHENTICATED and flushes queued subscriptions,
 * and close codes decide between rebuilding the socket and reporting Error. Subscriptions wait in
 * a pending list and move to an active list once sent; all instances share both lists.
 */
package app.remote

import app.network.WebSocketUrlFactory
import app.socket.TwoWaySocket
import com.torradex.actioncards.feed.services.HttpService
import com.torradex.actioncards.services.model.AACWebsocketClientMessage
import com.torradex.actioncards.services.model.AACWebsocketClientSubscription
import com.torradex.actioncards.services.model.AACWebsocketClientSubscriptionBody
import com.torradex.actioncards.services.model.AACWebsocketClientUnsubscribeBody
import com.torradex.actioncards.services.model.AACWebsocketServerMessage
import kotlinx.coroutines.Dispatchers
import events.RemoteEvent
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch
import logging.Logger
import okio.ByteString
import outcome.Outcome
import subscriptions.Subscription
import okhttp3.Request as WebRequest

class TwoWayRemoteEventClient(private val httpService: HttpService, private val requestBuilder: WebRequest.Builder, private val dispatcher: CoroutineDispatcher = Dispatchers.IO) {
    private var webSocket:TwoWaySocket? = null
    /**
     * Counts 1011 closes since the last AuthSuccess or reset; at 3 the client stops rebuilding the
     * socket and emits Error.
     */
    private var retryCount:Int = 0

    /**
     * Each subscribe call overwrites this, so a rebuilt socket authenticates with the latest
     * token.
     */
    var token:String = ""
    /**
     * Only subscribe sets INIT and only an AuthSuccess reply sets AUTHENTICATED; errors, closes
     * and disconnect all set it back to DISCONNECTED.
     */
    var _status = ConnectionState.DISCONNECTED
        get() = field
        set(value) {
            field = value
        }
    /**
     * With no replay or buffer, emit suspends until every current collector takes the event, and
     * an event emitted while nothing collects is dropped.
     */
    private val mutableEvents = MutableSharedFlow<RemoteEvent>()
    val events: SharedFlow<RemoteEvent> = mutableEvents
    /**
     * True as soon as a socket object exists, whether or not it has authenticated.
     */
    val isConnected get() = (webSocket != null)

    /**
     * Keeps the socket reference, so connect will not build a new socket after this until
     * something clears it.
     */
    private fun handleError() {
        this._status = ConnectionState.DISCONNECTED
        Logger.d("\u2666\ufe0f\u2666\ufe0f\u2666\ufe0f\ufe0f TwoWay AACSDKRemoteEvent onError")
        this.emitEvent(RemoteEvent.Error())
    }

    /**
     * When the session is already AUTHENTICATED, auth is skipped and only queued subscriptions are
     * sent.
     */
    private fun sendAuthMessage() {
        if (_status == ConnectionState.AUTHENTICATED) {
            sendSubscriptions()
            return
        }
        val message = AACWebsocketClientMessage.Auth(token)
        webSocket?.send(message.toJson() ?: "")
        // Retries reset when AuthSuccess arrives, not when auth is sent.
    }

    private fun resetRetryCount() {
        this.retryCount = 0
    }


    /**
     * Sends all pending subscriptions in one Subscribe message, even when there are none, then
     * moves them to active. The move happens even with no socket, since send is skipped on null.
     * For example, two queued items go out as one message with two entries.
     */
    private fun sendSubscriptions() {
        val items = ArrayList<AACWebsocketClientSubscription>()

        for (item in pendingSubscriptions) {
            items.add(
                AACWebsocketClientSubscription(
                    item.containerId,
                    item.instanceId,
                )
            )
        }

        val message = AACWebsocketClientMessage.Subscribe(AACWebsocketClientSubscriptionBody(items))
        this.webSocket?.send(message.toJson() ?: "")
        activeSubscriptions.addAll(pendingSubscriptions)
        pendingSubscriptions.clear()
    }

    /**
     * Captures the socket at start, so a replaced socket needs a fresh call, which the 1011 path
     * makes; with no socket it returns at once.
     */
    private suspend fun collectWebSocket () {
        val socket = this.webSocket ?: return
        socket.events.collect { value ->
            Logger.d("\u2666\ufe0f\ufe0f\u2666\ufe0f\ufe0f\u2666\ufe0f\ufe0f TwoWay New Value $value")
            when (value) {
                is Outcome.Completed -> {
                    handleInitialized()
                }
                is Outcome.Cancelled -> {
                    sendAuthMessage()
                }
                is Outcome.StatusCode -> {
                    // The collected socket is passed along so that close reports from a replaced
                    // socket can be told apart from the current one.
                    handleClosing(value.code, socket)
                }
                is Outcome.Pending -> {
                    handleError()
                }
                is Outcome.ErrorMessage -> {
                    handleTextMessage(value.message)
                }
                is Outcome.ByteData -> {
                    handleBinaryMessage(value.body)
                }
            }
        }
    }

    /**
     * Every close code marks the client DISCONNECTED. Worked example: three 1011 closes with no
     * AuthSuccess between them take retryCount to 1 and 2, rebuilding each time, then to 3, where
     * Error is emitted, the count returns to 0 and webSocket stays null.
     */
    private fun handleClosing(code:Int, socket: TwoWaySocket) {
        this._status = ConnectionState.DISCONNECTED
        Logger.d("\u2666\ufe0f\u2666\ufe0f\u2666\ufe0f\ufe0f TwoWay AACSDKRemoteEvent onClosing $code", "Closing connection event by WebSockets")
        when (code) {
            1011 -> {
                // Each 1011 close raises retryCount. Error is emitted only when the count equals
                // 3. Otherwise the socket is replaced and collected, and auth is resent when it opens.
                // onClosing and onClosed both report the code; only the first, while the socket is
                // still the current one, counts.
                if (socket !== webSocket) return
                this.webSocket = null
                this.retryCount += 1
                CoroutineScope(dispatcher).launch {
                    if (retryCount == 3) {
                        emitEvent(RemoteEvent.Error())
                        resetRetryCount()
                    } else {
                        // The status is DISCONNECTED at this point, so the new socket's Cancelled
                        // outcome sends Auth again rather than only flushing subscriptions.
                        connect()
                        collectWebSocket()
                    }
                }
            }
            // A 1103 close leaves the socket reference and the retry count unchanged.
            1103 -> CoroutineScope(dispatcher).launch { emitEvent(RemoteEvent.Error()) }
            else -> {}
        }
    }

    private fun handleUpdateCards(cards:AACWebsocketServerMessage.UpdateCards) {
        cards.data.updates.let { this.emitEvent(RemoteEvent.UpdateCards(it)) }
    }

    private fun handleTextMessage(text:String) {
        // parse can return null; like Unsupported, a null result is ignored, yet the text is still
        // logged below.
        when (val message = AACWebsocketServerMessage.parse(text)) {
            is AACWebsocketServerMessage.AuthSuccess -> {
                this._status = ConnectionState.AUTHENTICATED
                // Resetting here means only consecutive failed rebuilds can reach the limit of 3.
                resetRetryCount()
                sendSubscriptions()
            }
            is AACWebsocketServerMessage.Error -> {
                emitEvent(RemoteEvent.Error())
            }
            is AACWebsocketServerMessage.TokenExpiry -> {
                emitEvent(RemoteEvent.Error(true))
            }
            is AACWebsocketServerMessage.UpdateCards -> {
                handleUpdateCards(message)
            }
            is AACWebsocketServerMessage.Unsupported, null -> {

            }
        }

        // Logged after handling, so the status shown is the one this message just set.
        Logger.log(
            "\u2666\ufe0f\ufe0f\u2666\ufe0f\ufe0f\u2666\ufe0f\ufe0f TwoWay AACSDKRemoteEvent - Status: $_status",
            "String Message received by WebSockets",
            "$text"
        )
    }

    /**
     * Gives each event its own coroutine so that non-suspending handlers can emit; separate
     * launches do not guarantee the order in which events arrive.
     */
    private fun emitEvent(event: RemoteEvent) {
        CoroutineScope(dispatcher).launch {
            mutableEvents.emit(event)
        }
    }

    private fun handleBinaryMessage(bytes:ByteString?) {
        Logger.log(
            "\u2666\ufe0f\ufe0f\u2666\ufe0f\ufe0f\u2666\ufe0f\ufe0f TwoWay AACSDKRemoteEvent",
            "Byte Message received by WebSockets",
            "$bytes"
        )
    }

    private fun handleInitialized() {
        Logger.d("\u2666\ufe0f\u2666\ufe0f\u2666\ufe0f\ufe0f\ufe0f TwoWay AACSDKRemoteEvent onInitialized")
    }

    /**
     * Queues the subscription before branching. From DISCONNECTED it moves to INIT and collects
     * the socket, which needs connect to have built one and suspends this call. In INIT the item
     * waits for AuthSuccess, and when AUTHENTICATED it is sent at once.
     */
    suspend fun subscribe(token: String, containerId: String, instanceId: String) {
        this.token = token
        pendingSubscriptions.add(Subscription(containerId, instanceId))
        Logger.d("\u2666\ufe0f\ufe0f\u2666\ufe0f\ufe0f\u26a1\ufe0f\ufe0f\ufe0f TwoWay.subscribe Current STATUS: $_status")

        when (_status) {
            ConnectionState.DISCONNECTED -> {
                Logger.d("\u2666\ufe0f\ufe0f\u2666\ufe0f\ufe0f\u2666\ufe0f\ufe0f TwoWay.subscribe collect")
                _status = ConnectionState.INIT
                collectWebSocket()
            }
            ConnectionState.AUTHENTICATED -> sendSubscriptions()
            else -> {
            }
        }
    }

    /**
     * Emits Unsubscribe directly and suspends until collectors take it; the shared subscription
     * lists are left as they are.
     */
    suspend fun unsubscribe(instanceId: String) {
        Logger.d("\u2666\ufe0f\ufe0f\u2666\ufe0f\ufe0f\u2666\ufe0f\ufe0f TwoWay.unsubscribe called. Intance id: $instanceId","Unsubscription sent by WebSockets")

        val message = AACWebsocketClientMessage.Unsubscribe(AACWebsocketClientUnsubscribeBody(listOf(instanceId)))
        webSocket?.send(message.toJson() ?: "")
        this.mutableEvents.emit(RemoteEvent.Unsubscribe(instanceId))
    }

    /**
     * The Unsubscribe for every active instance goes out before the socket is closed and cleared.
     * Clearing the companion lists affects every instance of this class, and Error(reconnect =
     * false) is emitted last.
     */
    suspend fun disconnect() {
        Logger.d("\u2666\ufe0f\ufe0f\u2666\ufe0f\ufe0f\u2666\ufe0f\ufe0f TwoWay.unsubscribe called. Items ${activeSubscriptions.size} Elems: $activeSubscriptions","Unsubscription sent by WebSockets")
        val items = ArrayList<String>(activeSubscriptions.size)

        for (item in activeSubscriptions) {
            items.add(item.instanceId)
        }

        val message = AACWebsocketClientMessage.Unsubscribe(AACWebsocketClientUnsubscribeBody(items))
        webSocket?.send(message.toJson() ?: "")
        this._status = ConnectionState.DISCONNECTED
        activeSubscriptions.clear()
        pendingSubscriptions.clear()
        resetRetryCount()
        webSocket?.close()
        webSocket = null
        this.mutableEvents.emit(RemoteEvent.Error(reconnect = false))
    }

    // launch a new WebSocket unless one already exists
    fun connect () {
        if (webSocket != null) {
            return
        }
        val urlFactory = WebSocketUrlFactory(httpService.clientBuilder, requestBuilder)
        // The new socket is not collected here; collectWebSocket must run for its events to be
        // handled.
        webSocket = urlFactory.build()
    }

    companion object {
        private val activeSubscriptions:MutableList<Subscription> = mutableListOf()
        private val pendingSubscriptions:MutableList<Subscription> = mutableListOf()
    }
}
