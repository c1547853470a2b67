/*
 * A generic base adapter carries the whole JSON logic, and each subclass only supplies the field's
 * JSON key, its value class, a constructor lambda (create) and a getter lambda (field). Reading a
 * message goes through fromJson, which collects the field value and "messageId" in any order,
 * builds the message with create and then sets its messageId. Writing goes through toJson, which
 * emits the field under its key followed by "messageId". Auth uses "authToken"; Subscribe and
 * Unsubscribe both use "data".
 */
package com.torradex.actioncards.services.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * The adapters Moshi looks up for the client messages (AACWebsocketClientMessage_{subtype}JsonAdapter): each maps its
 * message's one field and "messageId"; the "messageType" label is written and read by the polymorphic adapter.
 */
internal abstract class AACWebsocketClientMessageJsonAdapter<T : AACWebsocketClientMessage, V : Any>(
    moshi: Moshi,
    private val key: String,
    type: Class<V>,
    private val create: (V) -> T,
    private val field: (T) -> V
) : JsonAdapter<T>() {
    /**
     * selectName returns 0 for the field key and 1 for "messageId"; any other name yields -1 and
     * is skipped together with its value.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(key, "messageId")
    private val fieldAdapter: JsonAdapter<V> = moshi.adapter(type, emptySet(), key)
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "messageId")

    override fun fromJson(reader: JsonReader): T {
        var value: V? = null
        var messageId: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A key that is present but holds JSON null throws here.
                0 -> value = fieldAdapter.fromJson(reader) ?: throw Util.unexpectedNull(key, key, reader)
                1 -> messageId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("messageId", "messageId", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // create runs only after the whole object has been read; a missing field key throws
        // missingProperty, while a missing "messageId" leaves the message's own default.
        val message = create(value ?: throw Util.missingProperty(key, key, reader))
        // messageId is assigned after construction because create takes only the field value.
        messageId?.let { message.messageId = it }
        return message
    }

    override fun toJson(writer: JsonWriter, value: T?) {
        if (value == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name(key)
        // The field lambda pulls out the single value, e.g. for Auth its authToken string, written
        // as "authToken": "<token>".
        fieldAdapter.toJson(writer, field(value))
        writer.name("messageId")
        stringAdapter.toJson(writer, value.messageId)
        writer.endObject()
    }
}

internal class AACWebsocketClientMessage_AuthJsonAdapter(moshi: Moshi) :
    AACWebsocketClientMessageJsonAdapter<AACWebsocketClientMessage.Auth, String>(
        moshi, "authToken", String::class.java, { AACWebsocketClientMessage.Auth(it) }, { it.authToken })

/**
 * Subscribe and Unsubscribe share the key "data" and differ only in the body class read and
 * written under it.
 */
internal class AACWebsocketClientMessage_SubscribeJsonAdapter(moshi: Moshi) :
    AACWebsocketClientMessageJsonAdapter<AACWebsocketClientMessage.Subscribe, AACWebsocketClientSubscriptionBody>(
        moshi, "data", AACWebsocketClientSubscriptionBody::class.java, { AACWebsocketClientMessage.Subscribe(it) }, { it.data })

internal class AACWebsocketClientMessage_UnsubscribeJsonAdapter(moshi: Moshi) :
    AACWebsocketClientMessageJsonAdapter<AACWebsocketClientMessage.Unsubscribe, AACWebsocketClientUnsubscribeBody>(
        moshi, "data", AACWebsocketClientUnsubscribeBody::class.java, { AACWebsocketClientMessage.Unsubscribe(it) }, { it.data })
