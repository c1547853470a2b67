/*
 * Reads and writes the unsupported variant of the websocket server message, which has no fields.
 * Any JSON object is accepted and all of its contents are discarded, and writing always produces
 * {}.
 */
package com.torradex.actioncards.services.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi

class AACWebsocketServerMessage_UnsupportedJsonAdapter(moshi: Moshi) :
        JsonAdapter<AACWebsocketServerMessage.Unsupported>() {
    /**
     * No names are listed, so every key reaches the -1 branch below and is skipped along with its
     * value.
     */
    private val options: JsonReader.Options = JsonReader.Options.of()

    /**
     * 21 prefix characters plus 37 for the type name plus 1 for the parenthesis give the capacity
     * of 59.
     */
    override fun toString(): String = buildString(59) {
        append("GeneratedJsonAdapter(")
        append("AACWebsocketServerMessage.Unsupported")
        append(')')
    }

    override fun fromJson(reader: JsonReader): AACWebsocketServerMessage.Unsupported {
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return AACWebsocketServerMessage.Unsupported()
    }

    override fun toJson(writer: com.squareup.moshi.JsonWriter, value: AACWebsocketServerMessage.Unsupported?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.endObject()
    }
}
