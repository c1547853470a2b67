/*
 * Wraps an OkHttp WebSocket as a cold Flow of Outcome values built with callbackFlow. Each
 * collection of events opens a new socket, and the listener's callbacks push outcomes into the
 * flow's channel. The onOpen callback stores the socket that send and close act on, so those calls
 * do nothing until events is being collected and the socket has opened.
 */
package app.socket

import java.util.concurrent.TimeUnit
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.channels.trySendBlocking
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.buffer
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.debounce
import okio.ByteString
import outcome.Outcome
import logging.Logger
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import okhttp3.Request
import okhttp3.Response
import okhttp3.OkHttpClient

class TwoWaySocket private constructor(
  private val httpClient: OkHttpClient,
  private val request: Request
) {

  /**
   * The flow ends when onClosed or onFailure closes the channel, or when the collector stops, at
   * which point awaitClose cancels the socket.
   */
  val events: Flow<Outcome> = callbackFlow<Outcome> {

    val listener = object : WebSocketListener() {

      override fun onOpen(webSocket: WebSocket, response: Response) {
        super.onOpen(webSocket, response)
        // With several collectors, this field holds whichever socket opened last.
        this@TwoWaySocket.webSocket = webSocket
        Logger.info("\u2663\ufe0f TwoWay onOpen")
        // trySendBlocking can hold OkHttp's listener thread while the channel buffer is full.
        trySendBlocking(Outcome.Cancelled)
      }

      override fun onMessage(webSocket: WebSocket, text: String) {
        super.onMessage(webSocket, text)
        trySendBlocking(Outcome.ErrorMessage(text))
        Logger.info("\u2663\ufe0f TwoWay onMessage String $text")
      }

      // Binary frames are logged but never emitted.
      override fun onMessage(webSocket: WebSocket, bytes: ByteString) {
        super.onMessage(webSocket, bytes)
        Logger.info("\u2663\ufe0f TwoWay onMessage ByteString")
      }

      override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
        super.onClosing(webSocket, code, reason)
        trySendBlocking(Outcome.StatusCode(code))
        Logger.info("\u2663\ufe0f TwoWay onClosing: $reason")
      }

      override fun onClosed(webSocket: WebSocket, code: Int, reason: String) {
        super.onClosed(webSocket, code, reason)
        trySendBlocking(Outcome.StatusCode(code))
        Logger.info("\u2663\ufe0f TwoWay onClosed")
        // Closing the channel completes the flow for the collector, which then runs the awaitClose
        // block.
        channel.close()
      }

      override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
        try {
          super.onFailure(webSocket, t, response)
          Logger.info("\u2663\ufe0f TwoWayListener onFailure: $response " + t.message)
          Logger.error(t)
        } catch (e: Exception) {
          Logger.error(e)
        }
        trySendBlocking(Outcome.Pending)
        channel.close()
      }
    }

    val socket = httpClient.newWebSocket(request, listener)
    // Sent as soon as the socket is requested, possibly before any listener callback runs.
    trySendBlocking(Outcome.Completed)
    awaitClose {
      socket.cancel()
    }
  }.also {
    // the buffered and debounced flows are not kept; events is the plain callback flow
    it.buffer(-1)
    it.debounce(300)
  }

  private lateinit var socketListener: WebSocketListener

  private var webSocket: WebSocket? = null

  fun close() {
    // Sends close code 1000, cancelling only if the close could not be queued. After clearing, send only logs.
    if (webSocket?.close(1000, "Normal session close.") != true) webSocket?.cancel()
    webSocket = null
  }

  fun send(message: String) {
    // The failure line is logged only when no socket is held; the send line below is logged in
    // every case.
    webSocket?.send(message) ?: run {
      Logger.info("\u2660\ufe0f\u2660\ufe0f\u274c\ufe0f\ufe0f TwoWay Couldn't send: $message")
    }
    Logger.info("\u2660\ufe0f TwoWay send: $message")
  }

  class Builder {
    private lateinit var httpClientBuilder: OkHttpClient.Builder
    private lateinit var requestBuilder: Request.Builder
    private lateinit var webSocketUrl: String

    fun setUrl(anUrl: String) = apply {
      webSocketUrl = anUrl
    }

    fun setClientBuilder(clientBuilder: OkHttpClient.Builder) = apply {
      httpClientBuilder = clientBuilder
    }

    fun setRequestBuilder(aRequestBuilder: Request.Builder) = apply {
      requestBuilder = aRequestBuilder
    }

    /**
     * Calling build before all three setters throws UninitializedPropertyAccessException, since
     * each field is lateinit.
     */
    fun build(): TwoWaySocket {
      // The 30-second call timeout is set on the builder that was passed in, so that builder keeps
      // it afterwards.
      val httpClient = httpClientBuilder.callTimeout(30, TimeUnit.SECONDS).build()
      val request = requestBuilder.url(webSocketUrl).build()
      return TwoWaySocket(httpClient, request)
    }
  }
}
