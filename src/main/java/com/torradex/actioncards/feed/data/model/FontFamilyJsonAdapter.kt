/*
 * Converts a FontFamily to and from a JSON object in which fontFamily, weight and style are
 * required and src is optional. While reading, an int bitmask records whether src appeared. That
 * mask decides between calling the constructor directly and calling a reflectively found
 * constructor that applies the Kotlin default for src. Writing emits the four keys in declaration
 * order.
 */
package com.torradex.actioncards.feed.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class FontFamilyJsonAdapter(
    moshi: Moshi
) : JsonAdapter<FontFamily>() {
    private val options: JsonReader.Options = JsonReader.Options.of("fontFamily", "src", "weight",
            "style")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "fontFamily")

    /**
     * Uses the same String type as stringAdapter but may yield null, so src can be an explicit
     * JSON null.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "src")

    @Volatile
    private var constructorRef: Constructor<FontFamily>? = null

    override fun fromJson(reader: JsonReader): FontFamily {
        // All bits start set, meaning use the default; reading an optional parameter clears its
        // bit, and here only bit 1, for src, is used.
        var mask0 = -1
        var fontFamily: String? = null
        var src: String? = null
        var weight: String? = null
        var style: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> fontFamily = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("fontFamily", "fontFamily", reader)
                1 -> {
                    src = nullableStringAdapter.fromJson(reader)
                    // Clearing bit 1 turns -1 into -3 even when the value read is null, because an
                    // explicit null still overrides the default.
                    mask0 = mask0 and (1 shl 1).inv()
                }
                2 -> weight = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("weight", "weight", reader)
                3 -> style = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("style", "style", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A mask of -3 means src was present, so every argument is known and the ordinary
        // constructor suffices.
        if (mask0 == -3) {
            return FontFamily(
                    fontFamily = fontFamily ?: throw Util.missingProperty("fontFamily",
                            "fontFamily", reader), src = src,
                    weight = weight ?: throw Util.missingProperty("weight", "weight", reader),
                    style = style ?: throw Util.missingProperty("style", "style", reader)
            )
        } else {
            // Looked up on first need and stored in constructorRef; its trailing int and marker
            // parameters tell it which arguments to replace with defaults.
            val localConstructor: Constructor<FontFamily> = constructorRef ?:
                    FontFamily::class.java.getDeclaredConstructor(String::class.java,
                    String::class.java, String::class.java, String::class.java, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
            // On this path mask0 is still -1, so bit 1 is set and src takes its default of null;
            // the final null fills the marker slot.
            return localConstructor.newInstance(fontFamily ?: throw Util.missingProperty("fontFamily",
                    "fontFamily", reader), src, weight ?: throw Util.missingProperty("weight", "weight",
                    reader), style ?: throw Util.missingProperty("style", "style", reader), mask0,
                    null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: FontFamily?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("fontFamily")
        stringAdapter.toJson(writer, value_.fontFamily)
        writer.name("src")
        nullableStringAdapter.toJson(writer, value_.src)
        writer.name("weight")
        stringAdapter.toJson(writer, value_.weight)
        writer.name("style")
        stringAdapter.toJson(writer, value_.style)
        writer.endObject()
    }

    override fun toString(): String =
        "GeneratedJsonAdapter(FontFamily)"
}
