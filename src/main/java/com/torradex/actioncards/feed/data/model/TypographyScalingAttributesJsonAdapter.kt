/*
 * Converts TypographyScalingAttributes to and from JSON for Moshi, reading the three fields by
 * name and skipping unknown names. fromJson records which fields appeared in a bit mask. When all
 * three did, it calls the primary constructor directly. Otherwise it calls the Kotlin defaults
 * constructor through reflection, so missing fields take their declared defaults. toJson always
 * writes all three names, and null strings go through the nullable adapter.
 */
package com.torradex.actioncards.feed.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class TypographyScalingAttributesJsonAdapter(
  moshi: Moshi
) : JsonAdapter<TypographyScalingAttributes>() {
  /**
   * Index order here matches the when branches in fromJson: 0 is enabled, 1 is minimumSize, 2 is
   * maximumSize.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("enabled", "minimumSize",
      "maximumSize")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter<Boolean>(Boolean::class.java,
      emptySet(), "enabled")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
      emptySet(), "minimumSize")

  /**
   * The reflective defaults constructor is looked up on the first read with missing fields and
   * reused by later reads.
   */
  @Volatile
  private var constructorRef: Constructor<TypographyScalingAttributes>? = null

  public override fun fromJson(reader: JsonReader): TypographyScalingAttributes {
    var enabled: Boolean? = false
    var minimumSize: String? = null
    var maximumSize: String? = null
    // Each cleared bit marks a property that was read from the JSON
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // A JSON null for enabled fails here, although leaving the field out entirely is
          // allowed.
          enabled = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("enabled", "enabled", reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          minimumSize = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          maximumSize = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Clearing bits 0, 1 and 2 from -1 gives -8, so every field was present. For example, reading
    // only enabled gives -2, which leaves bits 1 and 2 set so the defaults are used.
    if (mask0 == -8) {
      return TypographyScalingAttributes(
          enabled = enabled as Boolean,
          minimumSize = minimumSize,
          maximumSize = maximumSize
      )
    } else {
      // Some properties were missing, so the defaults constructor fills them in
      val localConstructor: Constructor<TypographyScalingAttributes> = this.constructorRef
          ?: TypographyScalingAttributes::class.java.getDeclaredConstructor(Boolean::class.javaPrimitiveType,
          String::class.java, String::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      return localConstructor.newInstance(
          enabled,
          minimumSize,
          maximumSize,
          mask0,
          null
      )
    }
  }

  public override fun toJson(writer: JsonWriter, value: TypographyScalingAttributes?) {
    if (value == null) {
      // Null is refused here; callers wrap the adapter in nullSafe() to write null.
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("enabled")
    booleanAdapter.toJson(writer, value.enabled)
    writer.name("minimumSize")
    nullableStringAdapter.toJson(writer, value.minimumSize)
    writer.name("maximumSize")
    nullableStringAdapter.toJson(writer, value.maximumSize)
    writer.endObject()
  }

  public override fun toString(): String = buildString(49) {
      append("GeneratedJsonAdapter(").append("TypographyScalingAttributes").append(')')
  }
}
