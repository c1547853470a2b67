/*
 * Reads any JSON object into a fresh HostContext by discarding its contents, and writes every
 * HostContext as {}.
 */
package com.torradex.actioncards.analytics.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * A `JsonAdapter` for [HostContext] with Moshi.
 */
class HostContextJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<HostContext>() {
  /**
   * With no names registered, selectName returns -1 for every key, so each key and its value is
   * skipped.
   */
  private val options: JsonReader.Options = JsonReader.Options.of()

  override fun fromJson(reader: JsonReader): HostContext {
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
    return HostContext()
  }

  override fun toJson(writer: JsonWriter, value: HostContext?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.endObject()
  }

  /**
   * Capacity 33 is the length of "GeneratedJsonAdapter(HostContext)": 21 + 11 + 1.
   */
  override fun toString(): String = buildString(33) {
      append("GeneratedJsonAdapter(").append("HostContext").append(')')
  }
}
