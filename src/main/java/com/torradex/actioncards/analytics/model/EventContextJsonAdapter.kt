/*
 * Serializes EventContext as a one-field JSON object. When reading, a missing timestamp is
 * replaced by the current local time rather than treated as an error.
 */
package com.torradex.actioncards.analytics.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * A `JsonAdapter` for [EventContext] with Moshi.
 */
class EventContextJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<EventContext>() {
  private val options: JsonReader.Options = JsonReader.Options.of("userLocalTimestamp")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "userLocalTimestamp")

  override fun fromJson(reader: JsonReader): EventContext {
    var userLocalTimestamp: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit null value is rejected here, unlike a missing key, which falls through to
        // the default below.
        0 -> userLocalTimestamp = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("userLocalTimestamp", "userLocalTimestamp", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The fallback builds a throwaway EventContext only to reuse its default, so a parsed object
    // with no timestamp gets the parse time, not the event time.
    return EventContext(
        userLocalTimestamp = userLocalTimestamp
            ?: EventContext().userLocalTimestamp
    )
  }

  override fun toJson(writer: JsonWriter, value: EventContext?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("userLocalTimestamp")
    stringAdapter.toJson(writer, value.userLocalTimestamp)

    writer.endObject()
  }

  /**
   * Capacity 34 is the length of "GeneratedJsonAdapter(EventContext)": 21 + 12 + 1.
   */
  override fun toString(): String = buildString(34) {
      append("GeneratedJsonAdapter(").append("EventContext").append(')')
  }
}
