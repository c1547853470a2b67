/*
 * Converts CardResponseFormat to and from a JSON object keyed cardInstanceId, values and
 * streamContainerId. fromJson hands each matched key to its own delegate adapter and records in a
 * bit mask whether the defaultable streamContainerId was seen. It then builds the object through
 * the plain constructor, or through a reflective defaults constructor cached in constructorRef.
 * toJson writes all three keys in fixed order, and the cached constructor is the only state kept
 * between calls.
 */
package com.torradex.actioncards.feed.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class CardResponseFormatJsonAdapter(
  moshi: Moshi
) : JsonAdapter<CardResponseFormat>() {
  /**
   * Order matters: selectName returns 0, 1 or 2 by position here, which must match the when
   * branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("cardInstanceId", "values",
      "streamContainerId")

  private val cardInstanceIdAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      emptySet(), "cardInstanceId")

  private val valuesAdapter: JsonAdapter<Map<String, Any>> = moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java, Any::class.java),
      emptySet(), "values")

  /**
   * Typed String? so a JSON null for streamContainerId is kept as null, while a null from either
   * of the other two delegates throws unexpectedNull.
   */
  private val streamContainerIdAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "streamContainerId")

  @Volatile
  private var constructorRef: Constructor<CardResponseFormat>? = null

  override fun fromJson(reader: JsonReader): CardResponseFormat {
    var cardInstanceId: String? = null
    var values: Map<String, Any>? = null
    var streamContainerId: String? = null
    // Bit 2 (value 4) stands for streamContainerId. Reading that key clears the bit, so -1 and not
    // 4 gives -5.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> cardInstanceId = cardInstanceIdAdapter.fromJson(reader) ?: throw Util.unexpectedNull("cardInstanceId", "cardInstanceId", reader)
        1 -> values = valuesAdapter.fromJson(reader) ?: throw Util.unexpectedNull("values", "values", reader)
        2 -> {
          streamContainerId = streamContainerIdAdapter.fromJson(reader)
          mask0 = mask0 and (4.inv())
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A mask of -5 means the key was present, even as null, so no default is needed. Any other
    // mask means the defaults constructor must supply the value.
    return if (mask0 == -5) {
      CardResponseFormat(
          cardInstanceId = cardInstanceId ?: throw Util.missingProperty("cardInstanceId", "cardInstanceId",
            reader),
          values = values ?: throw Util.missingProperty("values", "values", reader),
          streamContainerId = streamContainerId
      )
    } else {
      // Each set bit in the mask passed below makes the synthetic constructor ignore its argument
      // and use that parameter's declared default; the trailing null fills the marker slot.
      @Suppress("UNCHECKED_CAST")
      val localConstructor = constructorRef ?:
          CardResponseFormat::class.java.getDeclaredConstructor(String::class.java,
          Map::class.java, String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
      localConstructor.newInstance(
          cardInstanceId ?: throw Util.missingProperty("cardInstanceId", "cardInstanceId", reader),
          values ?: throw Util.missingProperty("values", "values", reader),
          streamContainerId,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: CardResponseFormat?) {
    requireNotNull(value_) { "value_ was null! Wrap in .nullSafe() to write nullable values." }
    writer.beginObject()
    writer.name("cardInstanceId")
    cardInstanceIdAdapter.toJson(writer, value_.cardInstanceId)
    writer.name("values")
    valuesAdapter.toJson(writer, value_.values)
    writer.name("streamContainerId")
    streamContainerIdAdapter.toJson(writer, value_.streamContainerId)
    writer.endObject()
  }

  override fun toString(): String = buildString(40) {
      append("GeneratedJsonAdapter(").append("CardResponseFormat").append(')') }
}
