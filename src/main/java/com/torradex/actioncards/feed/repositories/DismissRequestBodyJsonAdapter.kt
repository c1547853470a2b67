/*
 * Converts DismissRequestBody to and from a JSON object with two string fields through Moshi.
 * fromJson walks the object's names and matches each against the options table by index. It keeps
 * the last value seen for each key and skips unknown keys, while a JSON null or an absent key
 * throws. toJson writes both fields in a fixed order and rejects a null value. One string adapter,
 * looked up once from the given Moshi, serves both fields.
 */
package com.torradex.actioncards.feed.repositories

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class DismissRequestBodyJsonAdapter(moshi: Moshi) : JsonAdapter<DismissRequestBody>() {

    /**
     * The order here sets the indexes selectName returns: 0 for cardInstanceId and 1 for
     * streamContainerId.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("cardInstanceId", "streamContainerId")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "cardInstanceId")

    override fun fromJson(reader: JsonReader): DismissRequestBody {
        reader.beginObject()
        var cardInstanceId: String? = null
        var streamContainerId: String? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> cardInstanceId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "cardInstanceId", "cardInstanceId", reader
                )
                1 -> streamContainerId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "streamContainerId", "streamContainerId", reader
                )
                -1 -> {
                    // For an unmatched name (-1), skipping both the name and its value leaves the
                    // reader positioned at the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // These checks run after endObject, so a missing key is reported only once the whole
        // object has been read.
        if (cardInstanceId == null) {
            throw Util.missingProperty("cardInstanceId", "cardInstanceId", reader)
        }
        if (streamContainerId == null) {
            throw Util.missingProperty("streamContainerId", "streamContainerId", reader)
        }

        return DismissRequestBody(
            cardInstanceId = cardInstanceId,
            streamContainerId = streamContainerId,
        )
    }

    override fun toJson(writer: JsonWriter, value: DismissRequestBody?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("cardInstanceId")
        stringAdapter.toJson(writer, value.cardInstanceId)

        writer.name("streamContainerId")
        stringAdapter.toJson(writer, value.streamContainerId)

        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(DismissRequestBody)"
}
