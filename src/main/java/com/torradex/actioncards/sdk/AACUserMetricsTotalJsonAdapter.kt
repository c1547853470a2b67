/*
 * Serializes AACUserMetricsTotal as a JSON object with two required integer keys, "active" and
 * "unseen", both read and written through one shared Int adapter. fromJson rejects a null produced
 * for either key with unexpectedNull and skips unrecognised keys. Once the object ends, it throws
 * missingProperty if a key never appeared. toJson writes active and then unseen.
 */
package com.torradex.actioncards.sdk

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class AACUserMetricsTotalJsonAdapter(
  moshi: Moshi
) : JsonAdapter<AACUserMetricsTotal>() {
  private val options: JsonReader.Options = JsonReader.Options.of("active", "unseen")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "active")

  override fun fromJson(reader: JsonReader): AACUserMetricsTotal {
    var active: Int? = null
    var unseen: Int? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> active = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("active", "active",
            reader)
        1 -> unseen = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("unseen", "unseen",
            reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // For example, {"active": 3} passes the loop but fails here on unseen. {"active": 3, "unseen":
    // 1, "extra": 0} yields active 3 and unseen 1.
    return AACUserMetricsTotal(
        active = active ?: throw Util.missingProperty("active", "active", reader),
        unseen = unseen ?: throw Util.missingProperty("unseen", "unseen", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: AACUserMetricsTotal?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("active")
    intAdapter.toJson(writer, value.active)
    writer.name("unseen")
    intAdapter.toJson(writer, value.unseen)
    writer.endObject()
  }

  override fun toString(): String = buildString(41) {
      append("GeneratedJsonAdapter(").append("AACUserMetricsTotal").append(')')
  }
}
