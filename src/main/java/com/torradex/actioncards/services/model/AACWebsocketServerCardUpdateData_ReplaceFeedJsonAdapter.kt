/*
 * Reads and writes AACWebsocketServerCardUpdateData.ReplaceFeed as a JSON object with a
 * subscriptionId string and a cardInstances object. The object is handed to an adapter for
 * AACWebsocketServerCardInstances taken from the Moshi instance. Neither property has a default,
 * so there is no mask or reflective constructor. fromJson fills both from any key order, skips
 * unknown keys and calls the constructor directly.
 */
package com.torradex.actioncards.services.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import com.squareup.moshi.internal.Util

class AACWebsocketServerCardUpdateData_ReplaceFeedJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<AACWebsocketServerCardUpdateData.ReplaceFeed>() {
    private val options: JsonReader.Options = JsonReader.Options.of("subscriptionId", "cardInstances")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "subscriptionId")

    private val cardInstancesAdapter: JsonAdapter<AACWebsocketServerCardInstances> =
        moshi.adapter(AACWebsocketServerCardInstances::class.java, emptySet(), "cardInstances")

    /**
     * 66 is the result's exact length: 21 characters of prefix, 44 of class name and 1 closing
     * parenthesis.
     */
    override fun toString(): String =
        buildString(66) {
            append("GeneratedJsonAdapter(").append("AACWebsocketServerCardUpdateData.ReplaceFeed").append(')')
        }

    override fun fromJson(reader: JsonReader): AACWebsocketServerCardUpdateData.ReplaceFeed {
        var subscriptionId: String? = null
        var cardInstances: AACWebsocketServerCardInstances? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Keys not in options yield -1 and are skipped with their values; a repeated known key
            // overwrites the earlier value.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> subscriptionId = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("subscriptionId", "subscriptionId", reader)
                1 -> cardInstances =
                        cardInstancesAdapter.fromJson(reader) ?: throw Util.unexpectedNull("cardInstances",
                            "cardInstances", reader)
            }
        }
        reader.endObject()
        // Both keys are required; a missing one throws through Util.missingProperty here, after
        // the whole object has been consumed.
        return AACWebsocketServerCardUpdateData.ReplaceFeed(
            subscriptionId = subscriptionId ?: throw Util.missingProperty("subscriptionId", "subscriptionId",
                reader),
            cardInstances = cardInstances ?: throw Util.missingProperty("cardInstances", "cardInstances", reader),
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value_: AACWebsocketServerCardUpdateData.ReplaceFeed?,
    ) {
        // Null input throws IllegalArgumentException, so callers that may pass null must use the
        // nullSafe wrapper.
        requireNotNull(value_) { "value_ was null! Wrap in .nullSafe() to write nullable values." }
        writer.beginObject()
        writer.name("subscriptionId")
        stringAdapter.toJson(writer, value_.subscriptionId)
        writer.name("cardInstances")
        cardInstancesAdapter.toJson(writer, value_.cardInstances)
        writer.endObject()
    }
}
