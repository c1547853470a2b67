/*
 * Reads and writes the JSON object for a subscription request body, whose single field is a list
 * of subscription entries. Keys are matched against a fixed options table. The list is delegated
 * to Moshi's list adapter for the entry type. A missing key or a JSON null list is rejected with
 * an exception rather than defaulted.
 */
package com.torradex.actioncards.services.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

internal class AACWebsocketClientSubscriptionBodyJsonAdapter(
    moshi: Moshi
) : JsonAdapter<AACWebsocketClientSubscriptionBody>() {
    /**
     * selectName returns 0 for this key and -1 for any other key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("subscriptions")

    /**
     * Each element of the list is decoded and encoded by the adapter Moshi holds for the entry
     * type.
     */
    private val subscriptionsAdapter: JsonAdapter<List<AACWebsocketClientSubscription>> =
            moshi.adapter(Types.newParameterizedType(List::class.java,
          AACWebsocketClientSubscription::class.java), emptySet(), "subscriptions")
    override fun toString(): String = "GeneratedJsonAdapter(${"AACWebsocketClientSubscriptionBody"})"

  override fun fromJson(reader: JsonReader): AACWebsocketClientSubscriptionBody {
        var _reader: JsonReader = reader
        reader.beginObject()
        var subscriptions: List<AACWebsocketClientSubscription>? = null
        while (_reader.hasNext()) {
      // A null list throws immediately. Other keys, such as x in {"subscriptions":[],"x":1}, have
      // both name and value skipped.
      when (_reader.selectName(options)) {
                0 -> subscriptions = subscriptionsAdapter.fromJson(_reader) ?: throw
                    Util.unexpectedNull("subscriptions",
                "subscriptions", _reader)
            -1 -> {
                // Unknown name, skip it.
        _reader.skipName()
        _reader.skipValue()
            }
        }
    }
        _reader.endObject()
        // If the key never appeared, subscriptions is still null at this point, so a
        // missing-property exception is thrown.
        return AACWebsocketClientSubscriptionBody(
                subscriptions = subscriptions ?: throw
        Util.missingProperty("subscriptions", "subscriptions", _reader)
    )
    }

  override fun toJson(writer: JsonWriter, _value: AACWebsocketClientSubscriptionBody?) {
        // Null values are refused; the adapter has to be wrapped with nullSafe before it can write
        // them.
        if (_value == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("subscriptions")
        subscriptionsAdapter.toJson(writer, _value.subscriptions)
        writer.endObject()
    }
}
