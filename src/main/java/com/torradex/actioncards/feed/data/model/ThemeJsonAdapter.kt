/*
 * Converts Theme objects to and from JSON with Moshi, using nested parameterized adapters for the
 * string-keyed colour, typography and shape maps. fromJson accepts the keys in any order, skips
 * unknown ones, rejects explicit nulls and tracks the fields it has read in a bit mask. When all
 * four keys appear it calls the constructor directly; otherwise a cached reflective default
 * constructor fills the gaps from Theme's defaults. toJson always writes all four keys.
 */
package com.torradex.actioncards.feed.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class ThemeJsonAdapter(
  moshi: Moshi
) : JsonAdapter<Theme>() {
  private val options: JsonReader.Options = JsonReader.Options.of("name", "colors", "typography",
      "shape")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "name")

  private val colorsAdapter: JsonAdapter<Map<String, Map<String, Color>>> =
      moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java,
          Types.newParameterizedType(Map::class.java, String::class.java, Color::class.java)),
      emptySet(), "colors")

  private val typographyAdapter: JsonAdapter<Map<String, Typography>> =
      moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java,
      Typography::class.java), emptySet(), "typography")

  private val shapeAdapter: JsonAdapter<Map<String, Map<String, String>>> =
      moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java,
          Types.newParameterizedType(Map::class.java, String::class.java, String::class.java)),
      emptySet(), "shape")

  /**
   * Holds the synthetic default constructor once it has been looked up, so reflection runs only
   * while nothing is stored yet.
   */
  @Volatile
  private var constructorRef: Constructor<Theme>? = null

  public override fun fromJson(reader: JsonReader): Theme {
    var name: String? = null
    var colors: Map<String, Map<String, Color>>? = null
    var typography: Map<String, Typography>? = null
    var shape: Map<String, Map<String, String>>? = null
    // Bit 0 is name, bit 1 colors, bit 2 typography and bit 3 shape; each bit is cleared when its
    // key is read with a non-null value.
    var mask0 = -1

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name",
              reader)
          mask0 = mask0 and (1 shl 0).inv()
        }
        1 -> {
          colors = colorsAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("colors", "colors", reader)
          mask0 = mask0 and (1 shl 1).inv()
        }
        2 -> {
          typography = typographyAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("typography", "typography", reader)
          mask0 = mask0 and (1 shl 2).inv()
        }
        3 -> {
          shape = shapeAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("shape", "shape", reader)
          mask0 = mask0 and (1 shl 3).inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffffff0 means bits 0 to 3 are all cleared, so every field was read and the !! assertions
    // hold. For a body with only name and colors the mask is 0xfffffffc, and the default
    // constructor gives typography and shape empty HashMaps.
    return if (mask0 == 0xfffffff0.toInt()) {
      Theme(
          name = name!!,
          colors = colors!!,
          typography = typography!!,
          shape = shape!!
      )
    } else {
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<Theme> = this.constructorRef ?:
          Theme::class.java.getDeclaredConstructor(String::class.java, Map::class.java,
          Map::class.java, Map::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // The trailing null fills the DEFAULT_CONSTRUCTOR_MARKER parameter. Missing fields are
      // passed as null and replaced by defaults, because their mask bits are still set.
      localConstructor.newInstance(name, colors, typography, shape, mask0, null)
    }
  }

  public override fun toJson(writer: JsonWriter, value: Theme?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    writer.beginObject()
    writer.name("name")
    stringAdapter.toJson(writer, value.name)
    writer.name("colors")
    colorsAdapter.toJson(writer, value.colors)
    writer.name("typography")
    typographyAdapter.toJson(writer, value.typography)
    writer.name("shape")
    shapeAdapter.toJson(writer, value.shape)
    writer.endObject()
  }

  /**
   * 27 is the length of GeneratedJsonAdapter(Theme).
   */
  public override fun toString(): String = buildString(27) {
      append("GeneratedJsonAdapter(").append("Theme").append(')') }
}
