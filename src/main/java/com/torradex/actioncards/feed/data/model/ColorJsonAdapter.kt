/*
 * Converts a Color to and from a JSON object with the required keys color and opacity, delegating
 * each value to an adapter taken from the supplied Moshi instance. Reading stores both fields in
 * locals and builds the Color only after the object closes, so either key may come first.
 */
package com.torradex.actioncards.feed.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ColorJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Color>() {
    private val options: JsonReader.Options = JsonReader.Options.of("color", "opacity")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "color")

    private val floatAdapter: JsonAdapter<Float> =
        moshi.adapter(Float::class.javaPrimitiveType, emptySet(), "opacity")

    override fun fromJson(reader: JsonReader): Color {
        var color: String? = null
        var opacity: Float? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns a key's index in options, or -1 for any other key; if a key
            // repeats, the later value overwrites the earlier one.
            when (reader.selectName(options)) {
                0 -> color = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("color", "color", reader)
                1 -> opacity = floatAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("opacity", "opacity", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A key missing from the object fails here with missingProperty, while an explicit JSON
        // null has already failed with unexpectedNull.
        return Color(
            color = color ?: throw Util.missingProperty("color", "color", reader),
            opacity = opacity ?: throw Util.missingProperty("opacity", "opacity", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: Color?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("color")
        stringAdapter.toJson(writer, value_.color)
        writer.name("opacity")
        floatAdapter.toJson(writer, value_.opacity)
        writer.endObject()
    }

    override fun toString(): String =
        "GeneratedJsonAdapter(Color)"
}
