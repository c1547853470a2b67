/*
 * Reads and writes Themes as a JSON object with the keys "feed", "workflow" and "fontFamilies".
 * One Theme adapter serves both theme keys, and a List<FontFamily> adapter handles the list.
 * fromJson marks the keys it sees in a bit mask and builds Themes directly when all three appear.
 * Otherwise it uses Kotlin's default-argument constructor, so missing keys take the defaults
 * declared in Themes. toJson writes all three keys back.
 */
package com.torradex.actioncards.feed.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ThemesJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Themes>() {
    private val options: JsonReader.Options = JsonReader.Options.of("feed",
            "workflow",
            "fontFamilies")

    private val themeAdapter: JsonAdapter<Theme> = moshi.adapter(Theme::class.java, emptySet(),
            "feed")

    /**
     * The parameterised type lets Moshi choose its adapter by the FontFamily element type rather
     * than for a raw List.
     */
    private val fontFamiliesAdapter: JsonAdapter<List<FontFamily>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, FontFamily::class.java),
            emptySet(), "fontFamilies")

    /**
     * Cached default-argument constructor, filled in the first time an object arrives with a key
     * missing; volatile so that other threads see the stored reference.
     */
    @Volatile
    private var constructorRef: Constructor<Themes>? = null

    override fun toString(): String = buildString(28) {
            append("GeneratedJsonAdapter(").append("Themes").append(')') }

    override fun fromJson(reader: JsonReader): Themes {
        var feed: Theme? = null
        var workflow: Theme? = null
        var fontFamilies: List<FontFamily>? = null
        // Each property read clears its bit; -8 means all three were present
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // Unknown keys (-1) are skipped whole. An explicit JSON null for any of the three keys
            // throws, while an absent key just leaves its bit set.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    feed = themeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("feed",
                            "feed", reader)
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    workflow = themeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("workflow",
                            "workflow", reader)
                    mask0 = mask0 and 2.inv()
                }
                2 -> {
                    fontFamilies = fontFamiliesAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("fontFamilies", "fontFamilies", reader)
                    mask0 = mask0 and 4.inv()
                }
            }
        }
        reader.endObject()
        // These casts hold because each bit is cleared only after a non-null value has been
        // stored.
        @Suppress("UNCHECKED_CAST")
        return if (mask0 == -8) {
            Themes(
                    feed = feed as Theme,
                    workflow = workflow as Theme,
                    fontFamilies = fontFamilies as List<FontFamily>
            )
        } else {
            // Example: {"feed": {...}} gives mask0 = -2, with bits 1 and 2 still set, so workflow
            // becomes Theme() and fontFamilies an empty list. The null passed last fills the
            // marker parameter.
            val localConstructor: Constructor<Themes> = constructorRef ?: Themes::class.java.getDeclaredConstructor(Theme::class.java, Theme::class.java, List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
            localConstructor.newInstance(
                    feed,
                    workflow,
                    fontFamilies,
                    mask0,
                    null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: Themes?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable " +
                    "values.")
        }
        // Key names and order mirror options, so the output reads back through fromJson.
        writer.beginObject()
        writer.name("feed")
        themeAdapter.toJson(writer, value.feed)
        writer.name("workflow")
        themeAdapter.toJson(writer, value.workflow)
        writer.name("fontFamilies")
        fontFamiliesAdapter.toJson(writer, value.fontFamilies)
        writer.endObject()
    }
}
