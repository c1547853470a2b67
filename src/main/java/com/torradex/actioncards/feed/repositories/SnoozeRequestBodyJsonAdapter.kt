/*
 * Converts SnoozeRequestBody to and from a JSON object whose three fields, cardInstanceId,
 * interval and streamContainerId, are all required strings. fromJson reads the keys in any order,
 * maps each to an index through the options table and skips unrecognized keys. It throws on a JSON
 * null, and after the object closes it throws on any absent field. toJson writes the three fields
 * in the same fixed order and stops with NullPointerException if given null. A single string
 * adapter obtained from Moshi handles every field.
 */
package com.torradex.actioncards.feed.repositories

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class SnoozeRequestBodyJsonAdapter(moshi: Moshi) : JsonAdapter<SnoozeRequestBody>() {

    /**
     * The index order here must match the when branches below: 0 is cardInstanceId, 1 is interval
     * and 2 is streamContainerId.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("cardInstanceId", "interval", "streamContainerId")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "cardInstanceId")

    override fun fromJson(reader: JsonReader): SnoozeRequestBody {
        reader.beginObject()
        var cardInstanceId: String? = null
        // interval is kept as a plain string, and this adapter does not check its format.
        var interval: String? = null
        var streamContainerId: String? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> cardInstanceId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "cardInstanceId", "cardInstanceId", reader
                )
                1 -> interval = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "interval", "interval", reader
                )
                2 -> streamContainerId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "streamContainerId", "streamContainerId", reader
                )
                -1 -> {
                    // Both calls are needed, because skipName alone would leave the unknown key's
                    // value unread before the next selectName.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // The checks run in field order, so if several keys are absent the error names
        // cardInstanceId first.
        if (cardInstanceId == null) {
            throw Util.missingProperty("cardInstanceId", "cardInstanceId", reader)
        }
        if (interval == null) {
            throw Util.missingProperty("interval", "interval", reader)
        }
        if (streamContainerId == null) {
            throw Util.missingProperty("streamContainerId", "streamContainerId", reader)
        }

        return SnoozeRequestBody(
            cardInstanceId = cardInstanceId,
            interval = interval,
            streamContainerId = streamContainerId,
        )
    }

    override fun toJson(writer: JsonWriter, value: SnoozeRequestBody?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("cardInstanceId")
        stringAdapter.toJson(writer, value.cardInstanceId)

        writer.name("interval")
        stringAdapter.toJson(writer, value.interval)

        writer.name("streamContainerId")
        stringAdapter.toJson(writer, value.streamContainerId)

        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(SnoozeRequestBody)"
}
