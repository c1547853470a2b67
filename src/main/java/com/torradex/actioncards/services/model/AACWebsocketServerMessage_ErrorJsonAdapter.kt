/*
 * Reads and writes the error variant of the websocket server message as a JSON object whose only
 * field is data, handing that field's body to the adapter Moshi supplies for
 * AACWebsocketServerErrorBody. The options table and dataAdapter are built once per instance and
 * reused by every fromJson and toJson call. Reading requires data to be present and non-null, and
 * any other keys are skipped.
 */
package com.torradex.actioncards.services.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi

class AACWebsocketServerMessage_ErrorJsonAdapter(moshi: Moshi) :
        JsonAdapter<AACWebsocketServerMessage.Error>() {
    /**
     * selectName returns index 0 from this table when the current key is data, and -1 for any
     * other key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("data")

    private val dataAdapter: JsonAdapter<AACWebsocketServerErrorBody?> =
            moshi.adapter(AACWebsocketServerErrorBody::class.java, emptySet(), "data")

    override fun toString(): String = buildString(53) {
        append("GeneratedJsonAdapter(")
        append("AACWebsocketServerMessage.Error")
        append(')')
    }

    override fun fromJson(reader: JsonReader): AACWebsocketServerMessage.Error {
        var data: AACWebsocketServerErrorBody? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> data = dataAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // An absent data key and one given as JSON null both leave data null here, so both fail
        // with the missing-property error; if data appears twice, the last value wins.
        return AACWebsocketServerMessage.Error(
				data = data ?: throw com.squareup.moshi.internal.Util.missingProperty("data", "data", reader)
				)
    }

    override fun toJson(writer: com.squareup.moshi.JsonWriter, value: AACWebsocketServerMessage.Error?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("data")
        dataAdapter.toJson(writer, value.data)
        writer.endObject()
    }
}
