/*
 * Converts the outermost AACUserMetrics object. Its only recognised key, "aggregates", is passed
 * to Moshi's AACUserMetricsAggregates adapter, and that adapter reaches the cards adapter in turn.
 * Unknown keys are skipped. A missing "aggregates" key leaves the value null, and a repeated one
 * keeps the last value.
 */
package com.torradex.actioncards.sdk

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class AACUserMetricsJsonAdapter(
  moshi: Moshi
) : JsonAdapter<AACUserMetrics>() {
  private val options: JsonReader.Options = JsonReader.Options.of("aggregates")

  private val aggregatesAdapter: JsonAdapter<AACUserMetricsAggregates?> =
      moshi.adapter(AACUserMetricsAggregates::class.java, emptySet(), "aggregates")

  override fun fromJson(reader: JsonReader): AACUserMetrics {
    var aggregates: AACUserMetricsAggregates? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> aggregates = aggregatesAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return AACUserMetrics(
        aggregates = aggregates
    )
  }

  /**
   * value is nullable in JsonAdapter's signature, but here null throws, so callers holding a
   * possibly null AACUserMetrics must go through nullSafe().
   */
  override fun toJson(writer: JsonWriter, value: AACUserMetrics?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("aggregates")
    aggregatesAdapter.toJson(writer, value.aggregates)
    writer.endObject()
  }

  override fun toString(): String = buildString(36) {
      append("GeneratedJsonAdapter(").append("AACUserMetrics").append(')')
  }
}
