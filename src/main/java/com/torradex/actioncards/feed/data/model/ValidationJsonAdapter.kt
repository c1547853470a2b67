/*
 * Moshi adapter for Validation that reads only the attributes key and skips any other key. When
 * attributes is present, the primary constructor is called. When it is absent, the reflective
 * defaults constructor supplies the empty map.
 */
package com.torradex.actioncards.feed.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ValidationJsonAdapter(
  moshi: Moshi
) : JsonAdapter<Validation>() {
  private val options: JsonReader.Options = JsonReader.Options.of("attributes")

  /**
   * Delegates to Moshi's adapter for Map<String, Any>, so nested values keep the types Moshi gives
   * untyped JSON.
   */
  private val mapOfStringAnyAdapter: JsonAdapter<Map<String, Any>> =
      moshi.adapter<Map<String, Any>>(Types.newParameterizedType(Map::class.java, String::class.java,
      Any::class.java), emptySet(), "attributes")

  @Volatile
  private var constructorRef: Constructor<Validation>? = null

  public override fun fromJson(reader: JsonReader): Validation {
    var attributes: Map<String, Any>? = null
    // Each cleared bit marks a property that was read from the JSON
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // An explicit null for attributes throws here rather than falling back to the empty
          // default.
          attributes = mapOfStringAnyAdapter.fromJson(reader) ?: throw Util.unexpectedNull("attributes",
              "attributes", reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Clearing bit 0 from -1 gives -2, which means attributes was read.
    if (mask0 == -2) {
      return Validation(
          attributes = attributes as Map<String, Any>
      )
    } else {
      // The property was missing, so the defaults constructor fills it in
      val localConstructor: Constructor<Validation> = this.constructorRef
          ?: Validation::class.java.getDeclaredConstructor(Map::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // A mask of -1 keeps bit 0 set, which tells the defaults constructor to use the empty map;
      // the trailing null fills the marker parameter.
      return localConstructor.newInstance(
          attributes,
          mask0,
          null
      )
    }
  }

  public override fun toJson(writer: JsonWriter, value: Validation?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("attributes")
    // The attributes key is always written, even when the map is empty.
    mapOfStringAnyAdapter.toJson(writer, value.attributes)
    writer.endObject()
  }

  public override fun toString(): String = buildString(32) {
      append("GeneratedJsonAdapter(").append("Validation").append(')')
  }
}
