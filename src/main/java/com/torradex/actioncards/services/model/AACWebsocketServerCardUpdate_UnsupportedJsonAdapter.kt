/*
 * Turns any JSON object into an Unsupported value, ignoring whatever keys it holds, and writes an
 * Unsupported back as the empty object {}.
 */
package com.torradex.actioncards.services.model

import com.torradex.actioncards.services.model.AACWebsocketServerCardUpdate.Unsupported
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * JsonAdapter for the [AACWebsocketServerCardUpdate.Unsupported] class.
 */
class AACWebsocketServerCardUpdate_UnsupportedJsonAdapter(moshi: Moshi) :
  JsonAdapter<Unsupported>() {
  /**
   * With no names listed, selectName returns -1 for every key, so the loop only skips.
   */
  private val options: JsonReader.Options = JsonReader.Options.of()

  override fun fromJson(reader: JsonReader): Unsupported {
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The result carries no read state, so a new instance is returned on each call.
    return Unsupported()
  }

  override fun toJson(writer: JsonWriter, value: Unsupported?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.endObject()
  }

  /**
   * 62 = 21 prefix characters + 40 name characters + 1 parenthesis.
   */
  override fun toString(): String = buildString(62) {
    append("GeneratedJsonAdapter(").append("AACWebsocketServerCardUpdate.Unsupported")
      .append(')')
  }
}
