/*
 * Reads and writes ResolvedVariables as a JSON object with keys a, b and c. fromJson records which
 * keys appeared in a bit mask and builds the object directly when all three did. Otherwise it goes
 * through the synthetic defaults constructor, which it looks up once and caches. toJson writes the
 * three fields in order.
 */
package com.torradex.actioncards.analytics.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ResolvedVariablesJsonAdapter(moshi: Moshi) : JsonAdapter<ResolvedVariables>() {
    /**
     * Indexes 0, 1 and 2 here must match the when branches and mask bits 0, 1 and 2.
     */
    private val options = JsonReader.Options.of("a", "b", "c")

    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "a")

    @Volatile
    private var constructorRef: Constructor<ResolvedVariables>? = null

    override fun fromJson(reader: JsonReader): ResolvedVariables {
        // Bits 0 to 2 start set and are cleared as a, b and c arrive, even when their values are
        // null.
        var mask = -1
        var firstValue: String? = null
        var secondValue: String? = null
        var thirdValue: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    firstValue = stringAdapter.fromJson(reader)
                    mask = mask and 0xFFFFFFFE.toInt()
                }

                1 -> {
                    secondValue = stringAdapter.fromJson(reader)
                    mask = mask and 0xFFFFFFFD.toInt()
                }

                2 -> {
                    thirdValue = stringAdapter.fromJson(reader)
                    mask = mask and 0xFFFFFFFB.toInt()
                }

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xFFFFFFF8 means bits 0, 1 and 2 are cleared, so all three keys were present.
        if (mask == 0xFFFFFFF8u.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return ResolvedVariables(firstValue, secondValue, thirdValue)
        }

        // Reflectively invoke the synthetic defaults constructor
        val localConstructor: Constructor<ResolvedVariables> =
            this.constructorRef ?: ResolvedVariables::class.java.getDeclaredConstructor(
                String::class.java, String::class.java, String::class.java, Integer.TYPE,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            )
                .also { this.constructorRef = it }
        // Example: if only "b" is present, bit 1 is cleared and the mask is 0xFFFFFFFD, so a and c
        // take their null defaults.
        return localConstructor.newInstance(
            firstValue, secondValue, thirdValue, mask, null
        )
    }

    /**
     * A null value throws; wrap with nullSafe() to allow it.
     */
    override fun toJson(writer: JsonWriter, value: ResolvedVariables?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        // Null values are left out unless the writer serializes nulls.
        writer.beginObject()
        writer.name("a")
        stringAdapter.toJson(writer, value.a)
        writer.name("b")
        stringAdapter.toJson(writer, value.b)
        writer.name("c")
        stringAdapter.toJson(writer, value.c)
        writer.endObject()
    }

    override fun toString(): String = buildString(39) {
        append("GeneratedJsonAdapter(").append("ResolvedVariables").append(')')
    }
}
