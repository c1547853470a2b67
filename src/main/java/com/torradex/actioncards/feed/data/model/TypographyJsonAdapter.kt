/*
 * Reads and writes Typography as a JSON object with seven keys. One non-null String adapter serves
 * weight, style, size and transform, and separate adapters handle the float line height, the
 * scaling attributes and the nullable font family. fromJson clears one bit for each key it sees.
 * With all seven present it calls the Typography constructor directly; otherwise the
 * default-argument constructor fills in the missing properties. toJson writes every property under
 * the same keys.
 */
package com.torradex.actioncards.feed.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class TypographyJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Typography>() {
    /**
     * Positions 0 to 6 map to the mask bits 1, 2, 4 and on up to 0x40 in fromJson, so each key
     * needs both a when branch and its own bit.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("weight",
            "style",
            "size",
            "transform",
            "lineHeight",
            "scaling",
            "fontFamily")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "weight")

    private val floatAdapter: JsonAdapter<Float> = moshi.adapter(Float::class.java, emptySet(),
            "lineHeight")

    private val scalingAdapter: JsonAdapter<TypographyScalingAttributes> =
            moshi.adapter(TypographyScalingAttributes::class.java, emptySet(), "scaling")

    /**
     * A separate nullable adapter lets fontFamily accept JSON null, unlike the four strings read
     * through stringAdapter.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "fontFamily")

    @Volatile
    private var constructorRef: Constructor<Typography>? = null

    override fun toString(): String = buildString(32) {
            append("GeneratedJsonAdapter(").append("Typography").append(')') }

    override fun fromJson(reader: JsonReader): Typography {
        var weight: String? = null
        var style: String? = null
        var size: String? = null
        var transform: String? = null
        // Starts at 0.0f rather than null. If the key is absent, this value is still passed to the
        // default-argument constructor, but bit 0x10 stays set, so the default 1.0F is used
        // instead.
        var lineHeight: Float? = 0.0f
        var scaling: TypographyScalingAttributes? = null
        var fontFamily: String? = null
        // Each property read clears its bit; -128 means all seven were present
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // Unknown keys are skipped. Every key except fontFamily throws on an explicit null; a
            // null fontFamily clears its bit and yields null, the same as its default.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    weight = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("weight",
                            "weight", reader)
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    style = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("style",
                            "style", reader)
                    mask0 = mask0 and 2.inv()
                }
                2 -> {
                    size = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("size",
                            "size", reader)
                    mask0 = mask0 and 4.inv()
                }
                3 -> {
                    transform = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("transform", "transform", reader)
                    mask0 = mask0 and 8.inv()
                }
                4 -> {
                    lineHeight = floatAdapter.fromJson(reader) ?: throw Util.unexpectedNull("lineHeight", "lineHeight", reader)
                    mask0 = mask0 and 0x10.inv()
                }
                5 -> {
                    scaling = scalingAdapter.fromJson(reader) ?: throw Util.unexpectedNull("scaling", "scaling", reader)
                    mask0 = mask0 and 0x20.inv()
                }
                6 -> {
                    fontFamily = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x40.inv()
                }
            }
        }
        reader.endObject()
        // -128 is -1 with its low seven bits cleared, which means every key was seen, so the casts
        // and lineHeight!! cannot fail.
        @Suppress("UNCHECKED_CAST")
        return if (mask0 == -128) {
            Typography(
                    weight = weight as String,
                    style = style as String,
                    size = size as String,
                    transform = transform as String,
                    lineHeight = lineHeight!!,
                    scaling = scaling as TypographyScalingAttributes,
                    fontFamily = fontFamily
                )
        } else {
            // Example: {"weight":"bold","lineHeight":1.2} leaves mask0 = -1 & ~1 & ~0x10 = -18.
            // Style, size and transform then become "", scaling becomes
            // TypographyScalingAttributes() and fontFamily null. lineHeight is passed as a boxed
            // Float, which newInstance unboxes for the primitive float parameter.
            val localConstructor: Constructor<Typography> = constructorRef ?: Typography::class.java.getDeclaredConstructor(String::class.java, String::class.java, String::class.java, String::class.java, Float::class.javaPrimitiveType, TypographyScalingAttributes::class.java, String::class.java,
                Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
            localConstructor.newInstance(
                    weight,
                    style,
                    size,
                    transform,
                    lineHeight,
                    scaling,
                    fontFamily,
                    mask0,
                    null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: Typography?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable " +
                    "values.")
        }
        // Keys match options, so the output reads back through fromJson.
        writer.beginObject()
        writer.name("weight")
        stringAdapter.toJson(writer, value.weight)
        writer.name("style")
        stringAdapter.toJson(writer, value.style)
        writer.name("size")
        stringAdapter.toJson(writer, value.size)
        writer.name("transform")
        stringAdapter.toJson(writer, value.transform)
        writer.name("lineHeight")
        floatAdapter.toJson(writer, value.lineHeight)
        writer.name("scaling")
        scalingAdapter.toJson(writer, value.scaling)
        writer.name("fontFamily")
        nullableStringAdapter.toJson(writer, value.fontFamily)
        writer.endObject()
    }
}
