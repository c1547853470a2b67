/*
 * Converts CardContext to and from a JSON object with four optional string fields. Names are read
 * by position in a fixed option list and written in the same order, all through one shared
 * nullable-string adapter.
 */
package com.torradex.actioncards.analytics.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * A `JsonAdapter` for [CardContext] with Moshi.
 */
class CardContextJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<CardContext>() {
  /**
   * The indices 0 to 3 that selectName returns follow this order, so reordering the names means
   * reordering the when branches too.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("cardInstanceId", "cardInstanceStatus", "cardPresentation", "cardViewState")

  private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "cardInstanceId")

  override fun fromJson(reader: JsonReader): CardContext {
    reader.beginObject()
    var cardInstanceId: String? = null
    var cardInstanceStatus: String? = null
    var cardPresentation: String? = null
    var cardViewState: String? = null
    while (reader.hasNext()) {
      // A key absent from the input leaves its field null, and a repeated key keeps the last value
      // read.
      when (reader.selectName(options)) {
        0 -> cardInstanceId = stringAdapter.fromJson(reader)
        1 -> cardInstanceStatus = stringAdapter.fromJson(reader)
        2 -> cardPresentation = stringAdapter.fromJson(reader)
        3 -> cardViewState = stringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Unknown keys and their values, nested objects included, are skipped rather than
          // rejected.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return CardContext(
        cardInstanceId = cardInstanceId,
        cardInstanceStatus = cardInstanceStatus,
        cardPresentation = cardPresentation,
        cardViewState = cardViewState,
    )
  }

  /**
   * Every field is passed to the writer, but whether a null one shows up in the output depends on
   * the writer's serializeNulls setting.
   */
  override fun toJson(writer: JsonWriter, value: CardContext?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("cardInstanceId")
    stringAdapter.toJson(writer, value.cardInstanceId)

    writer.name("cardInstanceStatus")
    stringAdapter.toJson(writer, value.cardInstanceStatus)

    writer.name("cardPresentation")
    stringAdapter.toJson(writer, value.cardPresentation)

    writer.name("cardViewState")
    stringAdapter.toJson(writer, value.cardViewState)

    writer.endObject()
  }

  /**
   * Capacity 33 is the exact length of "GeneratedJsonAdapter(CardContext)": 21 + 11 + 1.
   */
  override fun toString(): String = buildString(33) {
      append("GeneratedJsonAdapter(").append("CardContext").append(')')
  }
}
