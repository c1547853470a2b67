/*
 * Converts RuntimeVariable objects to and from JSON with Moshi. fromJson reads the four known keys
 * in any order and records in a bit mask which constructor arguments were present. It then builds
 * the object either directly or through a cached reflective constructor that fills the missing
 * arguments from defaults, and finally overwrites resolvedValue. toJson writes all four keys,
 * taking resolvedVariable from the object's value property.
 */
package com.torradex.actioncards.feed.data.model

import com.squareup.moshi.JsonAdapter
import com.torradex.actioncards.feed.lib.SingleToArray
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class RuntimeVariableJsonAdapter(
  moshi: Moshi
) : JsonAdapter<RuntimeVariable>() {
  private val options: JsonReader.Options = JsonReader.Options.of("name", "defaultValue",
      "resolvedValue", "resolvedVariable")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      emptySet(), "name")

  /**
   * Looked up with the SingleToArray qualifier rather than as a plain List<String> adapter.
   */
  private val defaultValueAdapter: JsonAdapter<List<String>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java),
      setOf(SingleToArray()), "defaultValue")

  @Volatile
  private var constructorRef: Constructor<RuntimeVariable>? = null

  public override fun fromJson(reader: JsonReader): RuntimeVariable {
    var name: String? = null
    var defaultValue: List<String>? = null
    var resolvedValue: String? = null
    var resolvedVariable: String? = null
    // Starts with every bit set; bit 1 is cleared when defaultValue is read and bit 2 when
    // resolvedValue is read. name and resolvedVariable take no bit, because name is required and
    // resolvedVariable is not a constructor argument.
    var mask0 = -1

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name",
            reader)
        1 -> {
          defaultValue = defaultValueAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("defaultValue", "defaultValue", reader)
          mask0 = mask0 and (1 shl 1).inv()
        }
        2 -> {
          resolvedValue = stringAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("resolvedValue", "resolvedValue", reader)
          mask0 = mask0 and (1 shl 2).inv()
        }
        3 -> resolvedVariable = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("resolvedVariable", "resolvedVariable", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // When both optional fields are present, bits 1 and 2 are cleared, giving 0xfffffff9, so the
    // plain constructor runs. Any other mask goes through the synthetic default constructor, whose
    // still-set bits make RuntimeVariable use its own defaults.
    val result = if (mask0 == 0xfffffff9.toInt()) {
      RuntimeVariable(
          name = name ?: throw Util.missingProperty("name", "name", reader),
          defaultValue = defaultValue!!,
          resolvedValue = resolvedValue!!
      )
    } else {
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<RuntimeVariable> = this.constructorRef ?:
          RuntimeVariable::class.java.getDeclaredConstructor(String::class.java, List::class.java,
          String::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      localConstructor.newInstance(name ?: throw Util.missingProperty("name", "name", reader),
          defaultValue, resolvedValue, mask0, null)
    }
    // The resolvedValue set by the constructor is replaced here: the resolvedVariable key wins
    // when present, otherwise the object's value property is used.
    result.resolvedValue = resolvedVariable ?: result.value
    return result
  }

  public override fun toJson(writer: JsonWriter, value: RuntimeVariable?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    writer.beginObject()
    writer.name("name")
    stringAdapter.toJson(writer, value.name)
    writer.name("defaultValue")
    defaultValueAdapter.toJson(writer, value.defaultValue)
    writer.name("resolvedValue")
    stringAdapter.toJson(writer, value.resolvedValue)
    writer.name("resolvedVariable")
    stringAdapter.toJson(writer, value.value)
    writer.endObject()
  }

  /**
   * Capacity 37 is the length of GeneratedJsonAdapter(RuntimeVariable).
   */
  public override fun toString(): String = buildString(37) {
      append("GeneratedJsonAdapter(").append("RuntimeVariable").append(')') }
}
