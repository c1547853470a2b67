/*
 * Reads and writes a RemoveCard update as the JSON object {"data": {...}}, handing the nested
 * object to Moshi's adapter for AACWebsocketServerCardUpdateData.RemoveCard. Reading keeps the
 * last "data" value seen, skips other keys, and throws if "data" is missing or null.
 */
package com.torradex.actioncards.services.model

import com.torradex.actioncards.services.model.AACWebsocketServerCardUpdate.RemoveCard
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * JsonAdapter to serialize and deserialize an [AACWebsocketServerCardUpdate.RemoveCard] object.
 */
class AACWebsocketServerCardUpdate_RemoveCardJsonAdapter(moshi: Moshi) :
  JsonAdapter<RemoveCard>() {
  private val options: JsonReader.Options = JsonReader.Options.of("data")
  private val dataAdapter: JsonAdapter<AACWebsocketServerCardUpdateData.RemoveCard> =
    moshi.adapter(
      AACWebsocketServerCardUpdateData.RemoveCard::class.java, emptySet(), "data"
    )

  override fun fromJson(reader: JsonReader): RemoveCard {
    var data: AACWebsocketServerCardUpdateData.RemoveCard? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName gives 0 for "data" and -1 for any key not in options.
      when (reader.selectName(options)) {
        0 -> {
          data = dataAdapter.fromJson(reader) ?: throw Util.unexpectedNull("data_",
            "data", reader)
        }
        -1 -> {
          // The unknown name and its whole value are consumed so the reader stops on the next
          // name.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A missing key throws here, after the loop; an explicit null has already thrown inside the
    // loop.
    return RemoveCard(data ?: throw Util.missingProperty("data_", "data", reader))
  }

  override fun toJson(writer: JsonWriter, value: RemoveCard?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("data")
    dataAdapter.toJson(writer, value.data)
    writer.endObject()
  }

  /**
   * 61 is the exact length: a 21-character prefix, a 39-character class name and the closing
   * parenthesis.
   */
  override fun toString(): String = buildString(61) {
    append("GeneratedJsonAdapter(").append("AACWebsocketServerCardUpdate.RemoveCard").append(')')
  }
}
