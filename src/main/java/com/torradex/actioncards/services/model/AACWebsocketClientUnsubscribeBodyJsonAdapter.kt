/*
 * Reads and writes the JSON object for an unsubscribe request body, whose single field is a list
 * of subscription id strings. The reader matches keys against a one-entry options table, skips
 * unknown keys, and requires the list to be present and non-null. The writer emits that one key
 * and delegates the list to Moshi's list-of-strings adapter.
 */
package com.torradex.actioncards.services.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

internal class AACWebsocketClientUnsubscribeBodyJsonAdapter(
    moshi: Moshi
) : JsonAdapter<AACWebsocketClientUnsubscribeBody>() {
    /**
     * Index 0 from selectName refers to subscriptionIds.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("subscriptionIds")

    /**
     * Element handling, including how nulls inside the list are treated, is left to Moshi's list
     * adapter.
     */
    private val subscriptionIdsAdapter: JsonAdapter<List<String>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java),
          emptySet(), "subscriptionIds")
    override fun toString(): String = "GeneratedJsonAdapter(${"AACWebsocketClientUnsubscribeBody"})"

  override fun fromJson(reader: JsonReader): AACWebsocketClientUnsubscribeBody {
        var _reader: JsonReader = reader
        reader.beginObject()
        var subscriptionIds: List<String>? = null
        while (_reader.hasNext()) {
      when (_reader.selectName(options)) {
                // A JSON null list throws here, while an empty list [] is accepted as-is.
                0 -> subscriptionIds = subscriptionIdsAdapter.fromJson(_reader) ?: throw
                    Util.unexpectedNull("subscriptionIds",
                "subscriptionIds", _reader)
            -1 -> {
                // Unknown name, skip it.
        _reader.skipName()
        _reader.skipValue()
            }
        }
    }
        _reader.endObject()
        // If subscriptionIds never appeared in the object, a missing-property exception is thrown
        // after the object has been closed.
        return AACWebsocketClientUnsubscribeBody(
                subscriptionIds = subscriptionIds ?: throw
        Util.missingProperty("subscriptionIds", "subscriptionIds", _reader)
    )
    }

  override fun toJson(writer: JsonWriter, _value: AACWebsocketClientUnsubscribeBody?) {
        // A null body is refused unless the adapter is wrapped with nullSafe.
        if (_value == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("subscriptionIds")
        subscriptionIdsAdapter.toJson(writer, _value.subscriptionIds)
        writer.endObject()
    }
}
