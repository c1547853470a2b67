/*
 * Reads and writes the token-expiry variant of the websocket server message, which has no fields.
 * fromJson accepts any JSON object and drops every key in it, and toJson always writes the empty
 * object {}.
 */
package com.torradex.actioncards.services.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi

class AACWebsocketServerMessage_TokenExpiryJsonAdapter(moshi: Moshi) :
        JsonAdapter<AACWebsocketServerMessage.TokenExpiry>() {
    /**
     * With an empty table, selectName returns -1 for every key, so each key falls to the skip
     * branch.
     */
    private val options: JsonReader.Options = JsonReader.Options.of()

    /**
     * The capacity of 59 is the exact length: 21 for the prefix, 37 for the type name and 1 for
     * the closing parenthesis.
     */
    override fun toString(): String = buildString(59) {
        append("GeneratedJsonAdapter(")
        append("AACWebsocketServerMessage.TokenExpiry")
        append(')')
    }

    override fun fromJson(reader: JsonReader): AACWebsocketServerMessage.TokenExpiry {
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
        return AACWebsocketServerMessage.TokenExpiry()
    }

    override fun toJson(writer: com.squareup.moshi.JsonWriter, value: AACWebsocketServerMessage.TokenExpiry?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.endObject()
    }
}
