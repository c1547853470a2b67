/*
 * Bound service that owns one two-way remote event client, which onCreate builds from Koin
 * dependencies and connects at once. Callers bind, get the instance through LocalBinder, then
 * subscribe or unsubscribe containers, collect events and read the connection state. Every method
 * uses remoteEvent, which only exists after onCreate.
 */
package io.atomic.twoway

import koin.KoinAware
import android.app.Service
import android.content.Intent
import android.os.Binder
import android.os.IBinder
import android.util.Log
import app.remote.ConnectionState
import app.remote.TwoWayRemoteEventClient
import events.RemoteEvent
import kotlinx.coroutines.flow.SharedFlow

class AACSDKRemoveEventService : Service(), KoinAware {
    private val binder: LocalBinder = LocalBinder()
    private lateinit var remoteEvent: TwoWayRemoteEventClient

    inner class LocalBinder : Binder() {
        fun getService(): AACSDKRemoveEventService = this@AACSDKRemoveEventService
    }

    suspend fun addContainer(token: String, containerId: String, instanceId: String) {
        Log.d("TwoWayService", "🚀🚀 TwoWayService.addContainer: ${instanceId}")

        // Reconnects on demand, so a subscription made after flush still finds a connected client.
        if (!remoteEvent.isConnected) {
            remoteEvent.connect()
        }

        return remoteEvent.subscribe(
            token,
            containerId,
            instanceId
        )
    }

    suspend fun removeContainer(instanceId: String) {
        return remoteEvent.unsubscribe(instanceId)
    }

    /**
     * This only disconnects the client. The client is created once, so later calls reuse it.
     */
    suspend fun flush() {
        return remoteEvent.disconnect()
    }

    override fun onBind(intent: Intent): IBinder {
        return binder
    }

    fun getEvents(): SharedFlow<RemoteEvent> {
        return remoteEvent.events
    }

    fun getConnectionState(): ConnectionState = remoteEvent._status

    override fun onCreate() {
        super.onCreate()
        Log.d("TwoWayService", "🚀🚀 TwoWayService.onCreate")
        remoteEvent = TwoWayRemoteEventClient(getKoin().get(), getKoin().get())
        remoteEvent.connect()
    }

    override fun onDestroy() {
        super.onDestroy()
        Log.d("TwoWayService", "🚀🚀 TwoWayService.onDestroy")
    }
}
