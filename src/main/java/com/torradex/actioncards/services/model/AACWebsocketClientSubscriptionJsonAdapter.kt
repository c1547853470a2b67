/*
 * Converts a subscription entry to and from a JSON object with two required string fields. Reading
 * walks the object once, fills each field as its key is matched and skips any other key. Only
 * after the object is closed does it check that both fields were seen. Writing emits both fields
 * in a fixed order.
 */
package com.torradex.actioncards.services.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class AACWebsocketClientSubscriptionJsonAdapter(
    moshi: Moshi
) : JsonAdapter<AACWebsocketClientSubscription>() {
    /**
     * selectName returns 0 for streamContainerId, 1 for subscriptionId and -1 for anything else.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("streamContainerId",
      "subscriptionId")

    /**
     * One string adapter serves both fields.
     */
    private val stringAdapter: JsonAdapter<String> =
            moshi.adapter(String::class.java, emptySet(), "streamContainerId")
    override fun toString(): String = "GeneratedJsonAdapter(${"AACWebsocketClientSubscription"})"

  override fun fromJson(reader: JsonReader): AACWebsocketClientSubscription {
        var _reader: JsonReader = reader
        reader.beginObject()
        var streamContainerId: String? = null
        var subscriptionId: String? = null
        while (_reader.hasNext()) {
      when (_reader.selectName(options)) {
                // Each match simply reassigns, so if a key appears twice the later value wins; a
                // JSON null throws here.
                0 -> streamContainerId = stringAdapter.fromJson(_reader) ?: throw
                    Util.unexpectedNull("streamContainerId",
                "streamContainerId", _reader)
                1 -> subscriptionId = stringAdapter.fromJson(_reader) ?: throw
                    Util.unexpectedNull("subscriptionId",
                "subscriptionId", _reader)
            -1 -> {
                // Unknown name, skip it.
        _reader.skipName()
        _reader.skipValue()
            }
        }
    }
        _reader.endObject()
        // The checks run in field order, so an object lacking both fields reports
        // streamContainerId as missing.
        return AACWebsocketClientSubscription(
                streamContainerId = streamContainerId ?: throw
                Util.missingProperty("streamContainerId",
                "streamContainerId", _reader),
      subscriptionId 
        = subscriptionId ?: throw Util.missingProperty("subscriptionId",
                "subscriptionId", _reader)
        )
    }

  /**
   * Writes {"streamContainerId":…,"subscriptionId":…} in that order; a null value throws before
   * anything is written.
   */
  override fun toJson(writer: JsonWriter, _value: AACWebsocketClientSubscription?) {
        if (_value == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("streamContainerId")
        stringAdapter.toJson(writer, _value.streamContainerId)
        writer.name("subscriptionId")
        stringAdapter.toJson(writer, _value.subscriptionId)
        writer.endObject()
    }
}
