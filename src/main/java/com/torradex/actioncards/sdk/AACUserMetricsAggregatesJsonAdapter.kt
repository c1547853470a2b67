/*
 * Converts between JSON objects and AACUserMetricsAggregates through the single key "cards", whose
 * value goes to the adapter Moshi supplies for AACUserMetricsCards. fromJson holds the value in a
 * local and skips every other key. It builds the result after the object closes, so an absent key
 * leaves cards null.
 */
package com.torradex.actioncards.sdk

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class AACUserMetricsAggregatesJsonAdapter(
  moshi: Moshi
) : JsonAdapter<AACUserMetricsAggregates>() {
  private val options: JsonReader.Options = JsonReader.Options.of("cards")

  private val cardsAdapter: JsonAdapter<AACUserMetricsCards?> =
      moshi.adapter(AACUserMetricsCards::class.java, emptySet(), "cards")

  override fun fromJson(reader: JsonReader): AACUserMetricsAggregates {
    var cards: AACUserMetricsCards? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A repeated "cards" key overwrites the earlier value, so the last one wins.
        0 -> cards = cardsAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return AACUserMetricsAggregates(
        cards = cards
    )
  }

  override fun toJson(writer: JsonWriter, value: AACUserMetricsAggregates?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("cards")
    cardsAdapter.toJson(writer, value.cards)
    writer.endObject()
  }

  /**
   * 46 is the exact length of the result: 21 characters of prefix, 24 for the type name and 1 for
   * the closing parenthesis.
   */
  override fun toString(): String = buildString(46) {
      append("GeneratedJsonAdapter(").append("AACUserMetricsAggregates").append(')')
  }
}
