/*
 * Reads and writes AlternateTheme JSON in the shape Moshi's generated adapters use. fromJson walks
 * the object's keys and hands the "dark" value to a nested Themes adapter. It records in a bit
 * mask whether that key was seen. toJson writes the one field back. When the key is missing, the
 * object is built through a cached reflective constructor that applies the Kotlin default instead.
 */
package com.torradex.actioncards.feed.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.io.IOException
import java.lang.reflect.Constructor

class AlternateThemeJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<AlternateTheme>() {

    private val options: JsonReader.Options = JsonReader.Options.of("dark")

    /**
     * This Themes adapter is nullable, so a JSON null for "dark" is stored rather than rejected.
     */
    private val themesAdapter: JsonAdapter<Themes?> = moshi.adapter(Themes::class.java, emptySet(), "dark")

    @Volatile
    private var constructorRef: Constructor<AlternateTheme>? = null

    @Throws(IOException::class)
    override fun fromJson(reader: JsonReader): AlternateTheme {
        var dark: Themes? = null
        // All bits set means every parameter still takes its default; reading "dark" clears bit 0,
        // which gives -2.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    dark = themesAdapter.fromJson(reader)
                    mask = mask and 1.inv()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        if (mask == -2) {
            return AlternateTheme(
                dark = dark
            )
        }
        // Missing fields fall back to the constructor defaults through the synthetic constructor.
        val localConstructor: Constructor<AlternateTheme> = constructorRef
            ?: AlternateTheme::class.java.getDeclaredConstructor(
                Themes::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { constructorRef = it }
        return localConstructor.newInstance(dark, mask, null)
    }

    @Throws(IOException::class)
    override fun toJson(writer: JsonWriter, value: AlternateTheme?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("dark")
        themesAdapter.toJson(writer, value.dark)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(AlternateTheme)"
}
