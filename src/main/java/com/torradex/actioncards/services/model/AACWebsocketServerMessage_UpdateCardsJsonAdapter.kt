/*
 * Reads and writes the card-update variant of the websocket server message as a JSON object with a
 * single data field. That field's body is passed to the adapter Moshi supplies for
 * AACWebsocketServerCardUpdateBody. The options table and dataAdapter are created once per
 * instance. fromJson insists on a non-null data value and skips any unrecognised keys.
 */
package com.torradex.actioncards.services.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi

class AACWebsocketServerMessage_UpdateCardsJsonAdapter(moshi: Moshi) :
        JsonAdapter<AACWebsocketServerMessage.UpdateCards>() {
    /**
     * Key data maps to branch 0 in fromJson, and all other keys map to -1.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("data")

    private val dataAdapter: JsonAdapter<AACWebsocketServerCardUpdateBody?> =
            moshi.adapter(AACWebsocketServerCardUpdateBody::class.java, emptySet(), "data")

    override fun toString(): String = buildString(59) {
        append("GeneratedJsonAdapter(")
        append("AACWebsocketServerMessage.UpdateCards")
        append(')')
    }

    override fun fromJson(reader: JsonReader): AACWebsocketServerMessage.UpdateCards {
        var data: AACWebsocketServerCardUpdateBody? = null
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
        // A missing data key and an explicit JSON null both end here with data null and throw
        // missingProperty. If the key is repeated, only the last occurrence is kept.
        return AACWebsocketServerMessage.UpdateCards(
				data = data ?: throw com.squareup.moshi.internal.Util.missingProperty("data", "data", reader)
				)
    }

    override fun toJson(writer: com.squareup.moshi.JsonWriter, value: AACWebsocketServerMessage.UpdateCards?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("data")
        dataAdapter.toJson(writer, value.data)
        writer.endObject()
    }
}
