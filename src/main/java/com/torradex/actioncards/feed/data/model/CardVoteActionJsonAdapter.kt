/*
 * Reads and writes CardVoteAction as a JSON object with one boolean key, overflow. fromJson clears
 * bit 0 of mask0 when the key appears. A mask of -2 means the parsed value is used directly. Any
 * other mask sends the call through a reflectively found, cached synthetic constructor that
 * applies the declared default of true.
 */
package com.torradex.actioncards.feed.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class CardVoteActionJsonAdapter(
  moshi: Moshi
) : JsonAdapter<CardVoteAction>() {
  private val options: JsonReader.Options = JsonReader.Options.of("overflow")

  /**
   * Primitive boolean delegate; a JSON null still comes back as null here and is rejected by
   * unexpectedNull below.
   */
  private val overflowAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
      emptySet(), "overflow")

  @Volatile
  private var constructorRef: Constructor<CardVoteAction>? = null

  override fun fromJson(reader: JsonReader): CardVoteAction {
    // If overflow never appears, this false goes to the synthetic constructor with bit 0 still
    // set, and that constructor replaces it with true.
    var overflow: Boolean? = false
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          overflow = overflowAdapter.fromJson(reader) ?: throw Util.unexpectedNull("overflow",
              "overflow", reader)
          mask0 = mask0 and (1.inv())
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return if (mask0 == -2) {
      CardVoteAction(
          overflow = overflow!!
      )
    } else {
      @Suppress("UNCHECKED_CAST")
      val localConstructor = constructorRef ?:
          CardVoteAction::class.java.getDeclaredConstructor(Boolean::class.javaPrimitiveType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
      localConstructor.newInstance(
          overflow,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: CardVoteAction?) {
    requireNotNull(value_) { "value_ was null! Wrap in .nullSafe() to write nullable values." }
    writer.beginObject()
    writer.name("overflow")
    overflowAdapter.toJson(writer, value_.overflow)
    writer.endObject()
  }

  override fun toString(): String = buildString(36) {
      append("GeneratedJsonAdapter(").append("CardVoteAction").append(')') }
}
