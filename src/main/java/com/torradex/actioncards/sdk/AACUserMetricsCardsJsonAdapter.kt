/*
 * Maps JSON objects with the optional keys "byContainer" and "total" to and from
 * AACUserMetricsCards. The list goes to a parameterized List<AACUserMetricsContainer> adapter and
 * the total goes to the AACUserMetricsTotal adapter, both from Moshi. Keys may arrive in any
 * order. Each value is held in a local until the object closes, and a key that never appears stays
 * null.
 */
package com.torradex.actioncards.sdk

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class AACUserMetricsCardsJsonAdapter(
  moshi: Moshi
) : JsonAdapter<AACUserMetricsCards>() {
  /**
   * selectName returns a key's position in this list, so the order here must match the branches of
   * the when in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("byContainer", "total")

  private val byContainerAdapter: JsonAdapter<List<AACUserMetricsContainer>?> = moshi.adapter(
      Types.newParameterizedType(
          List::class.java, AACUserMetricsContainer::class.java),
      emptySet(), "byContainer")

  private val totalAdapter: JsonAdapter<AACUserMetricsTotal?> =
      moshi.adapter(AACUserMetricsTotal::class.java, emptySet(), "total")

  override fun fromJson(reader: JsonReader): AACUserMetricsCards {
    var byContainer: List<AACUserMetricsContainer>? = null
    var total: AACUserMetricsTotal? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> byContainer = byContainerAdapter.fromJson(reader)
        1 -> total = totalAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return AACUserMetricsCards(
        byContainer = byContainer,
        total = total
    )
  }

  override fun toJson(writer: JsonWriter, value: AACUserMetricsCards?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("byContainer")
    byContainerAdapter.toJson(writer, value.byContainer)
    writer.name("total")
    totalAdapter.toJson(writer, value.total)
    writer.endObject()
  }

  /**
   * 41 is the exact length of the result: 21 prefix characters, 19 for the type name and 1 for the
   * parenthesis.
   */
  override fun toString(): String = buildString(41) {
      append("GeneratedJsonAdapter(").append("AACUserMetricsCards").append(')')
  }
}
