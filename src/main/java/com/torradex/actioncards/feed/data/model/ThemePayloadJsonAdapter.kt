/*
 * Reads and writes a ThemePayload as a JSON object with the keys "theme", "alternate" and
 * "interfaceStyle", handing each value to an adapter taken from the Moshi instance at
 * construction. fromJson stores each value in a local and marks the keys it has seen in a bit
 * mask. When all three keys are present it builds the object directly; otherwise it uses Kotlin's
 * default-argument constructor, so missing keys take the class defaults. toJson writes the same
 * three keys, so its output reads back through fromJson.
 */
package com.torradex.actioncards.feed.data.model

import com.torradex.actioncards.sdk.AACInterfaceStyle
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ThemePayloadJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ThemePayload>() {
    /**
     * Positions here are the indexes selectName returns in fromJson, so their order must stay in
     * step with the when branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
            "theme",
            "alternate",
            "interfaceStyle"
    )

    /**
     * The JSON key "theme" fills the lightTheme property; there is no key named "lightTheme".
     */
    private val themesAdapter: JsonAdapter<Themes?> = moshi.adapter(Themes::class.java,
            emptySet(), "lightTheme")

    private val alternateAdapter: JsonAdapter<AlternateTheme?> =
            moshi.adapter(AlternateTheme::class.java, emptySet(), "alternate")

    private val interfaceStyleAdapter: JsonAdapter<AACInterfaceStyle?> =
            moshi.adapter(AACInterfaceStyle::class.java, emptySet(), "interfaceStyle")

    @Volatile
    private var constructorRef: Constructor<ThemePayload>? = null

    override fun toString(): String = buildString(34) {
            append("GeneratedJsonAdapter(").append("ThemePayload").append(')') }

    override fun fromJson(reader: JsonReader): ThemePayload {
        var theme: Themes? = null
        var alternate: AlternateTheme? = null
        var interfaceStyle: AACInterfaceStyle? = null
        // Each property read clears its bit; -8 means all three were present
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName gives -1 for a key not in options, and then the name and value are both
            // skipped, so unknown keys are ignored. A repeated key overwrites the earlier value,
            // and its bit is already cleared.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    theme = themesAdapter.fromJson(reader)
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    alternate = alternateAdapter.fromJson(reader)
                    mask0 = mask0 and 2.inv()
                }
                2 -> {
                    // An explicit JSON null for interfaceStyle throws, while theme and alternate
                    // accept null; an absent key leaves its bit set, so the default applies.
                    interfaceStyle = interfaceStyleAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("interfaceStyle", "interfaceStyle", reader)
                    mask0 = mask0 and 4.inv()
                }
            }
        }
        reader.endObject()
        // The cast on interfaceStyle holds here because its bit is cleared only after a non-null
        // value is read.
        @Suppress("UNCHECKED_CAST")
        return if (mask0 == -8) {
            ThemePayload(
                    lightTheme = theme,
                    alternate = alternate,
                    interfaceStyle = interfaceStyle as AACInterfaceStyle
            )
        } else {
            // Set bits tell the constructor which parameters to replace with defaults, and the
            // trailing null fills its marker parameter. Example: a body with only "theme" gives
            // mask0 = -1 and ~1 = -2, so alternate and interfaceStyle take their defaults.
            val localConstructor: Constructor<ThemePayload> = constructorRef ?: ThemePayload::class.java.getDeclaredConstructor(Themes::class.java, AlternateTheme::class.java, AACInterfaceStyle::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
            localConstructor.newInstance(
                    theme,
                    alternate,
                    interfaceStyle,
                    mask0,
                    null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: ThemePayload?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable " +
                    "values.")
        }
        // Writes lightTheme under "theme", the key fromJson reads into that property.
        writer.beginObject()
        writer.name("theme")
        themesAdapter.toJson(writer, value.lightTheme)
        writer.name("alternate")
        alternateAdapter.toJson(writer, value.alternate)
        writer.name("interfaceStyle")
        interfaceStyleAdapter.toJson(writer, value.interfaceStyle)
        writer.endObject()
    }
}
