/*
 * Models the messages the client sends over a websocket and turns them into JSON strings. One
 * shared polymorphic Moshi adapter serializes every subtype, tagging it under a messageType key
 * with the label registered for its class: auth, subscribe or unsubscribe. Each instance also gets
 * its own lowercase UUID messageId. toJson logs any serialization failure and returns null instead
 * of throwing.
 */
package com.torradex.actioncards.services.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import com.squareup.moshi.Moshi
import com.squareup.moshi.adapters.PolymorphicJsonAdapterFactory
import logging.Logger
import java.util.Locale
import java.util.UUID

internal sealed class AACWebsocketClientMessage(private val messageType: String = "") {
    companion object {
        /**
         * Built once when the companion loads. A subclass not registered here cannot be
         * serialized, and toJson would then return null.
         */
        private val adapter = Moshi.Builder().add(
            PolymorphicJsonAdapterFactory
                .of(AACWebsocketClientMessage::class.java, "messageType")
                .withSubtype(Auth::class.java, "auth")
                .withSubtype(Subscribe::class.java, "subscribe")
                .withSubtype(Unsubscribe::class.java, "unsubscribe")
        ).build().adapter(AACWebsocketClientMessage::class.java)
    }

    @JsonClass(generateAdapter = true)
    class Auth(val authToken: String) : AACWebsocketClientMessage("auth")

    @JsonClass(generateAdapter = true)
    class Subscribe(val data: AACWebsocketClientSubscriptionBody) : AACWebsocketClientMessage("subscribe")

    @JsonClass(generateAdapter = true)
    class Unsubscribe(val data: AACWebsocketClientUnsubscribeBody) : AACWebsocketClientMessage("unsubscribe")

    /**
     * Assigned when the object is constructed, so two messages built with identical data still get
     * different ids.
     */
    @Json(name = "messageId")
    var messageId: String = UUID.randomUUID().toString().lowercase(Locale.getDefault())

    /**
     * Callers must handle null, because every exception is caught here.
     */
    fun toJson(): String? {
        return try {
            adapter.toJson(this)
        } catch (exception: Exception) {
            // messageType is read only here, to name the failing subtype in the log.
            Logger.error(exception, "Failed to convert Websocket client message to string (message was of type $messageType).")
            null
        }
    }

}
