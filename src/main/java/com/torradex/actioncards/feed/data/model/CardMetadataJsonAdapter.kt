/*
 * Converts CardMetadata to and from a JSON object with keys title, receivedAt, lastCardActiveTime
 * and priority, sharing one String adapter across the three text fields. fromJson skips unknown
 * keys, rejects explicit nulls and tracks seen keys in a bit mask. When keys are absent, it calls
 * the cached default-arguments constructor so CardMetadata's defaults apply. toJson writes all
 * four keys.
 */
package com.torradex.actioncards.feed.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class CardMetadataJsonAdapter(moshi: Moshi) : JsonAdapter<CardMetadata>() {
    private val options: JsonReader.Options = JsonReader.Options.of(
        "title",
        "receivedAt",
        "lastCardActiveTime",
        "priority",
    )
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "title",
    )
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(
        Int::class.java,
        emptySet(),
        "priority",
    )

    /**
     * Lazily holds the reflective constructor so later partial reads skip the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<CardMetadata>? = null

    override fun toString(): String = "GeneratedJsonAdapter(CardMetadata)"

    override fun fromJson(reader: JsonReader): CardMetadata {
        // Starts at 0, not null, because reflection passes it to a primitive int parameter, which
        // cannot take null; when priority is absent, its mask bit makes the constructor ignore
        // this 0.
        var priority: Int? = 0
        reader.beginObject()
        // One bit per property; a cleared bit marks a property that was read from the JSON
        var mask = -1
        var title: String? = null
        var receivedAt: String? = null
        var lastCardActiveTime: String? = null
        while (reader.hasNext()) {
            // Same scheme as the Card adapter: unknown keys are skipped, a JSON null throws, and
            // each read clears that key's bit.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title", reader)
                    mask = mask and 0x1.inv()
                }
                1 -> {
                    receivedAt = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("receivedAt", "receivedAt", reader)
                    mask = mask and 0x2.inv()
                }
                2 -> {
                    lastCardActiveTime = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("lastCardActiveTime", "lastCardActiveTime", reader)
                    mask = mask and 0x4.inv()
                }
                3 -> {
                    priority = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("priority", "priority", reader)
                    mask = mask and 0x8.inv()
                }
            }
        }
        reader.endObject()
        // Clearing bits 0 to 3 of -1 gives -16, so every key was present.
        if (mask == -16) {
            return CardMetadata(
                title = title as String,
                receivedAt = receivedAt as String,
                lastCardActiveTime = lastCardActiveTime as String,
                priority = priority as Int,
            )
        }
        // Some properties are missing: use the synthetic constructor so their defaults apply
        val localConstructor = constructorRef ?: CardMetadata::class.java.getDeclaredConstructor(
            String::class.java,
            String::class.java,
            String::class.java,
            Int::class.javaPrimitiveType,
            Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER,
        ).also { constructorRef = it }
        // Set mask bits select defaults: for {"title":"A"} the mask is -2, leaving bits 1 to 3
        // set, so receivedAt and lastCardActiveTime become "" and priority becomes 5.
        return localConstructor.newInstance(
            title,
            receivedAt,
            lastCardActiveTime,
            priority,
            mask,
            null,
        )
    }

    /**
     * Rejects null like the Card adapter, and always writes all four keys, including ones that
     * still hold their defaults.
     */
    override fun toJson(writer: JsonWriter, value: CardMetadata?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("title")
        stringAdapter.toJson(writer, value.title)
        writer.name("receivedAt")
        stringAdapter.toJson(writer, value.receivedAt)
        writer.name("lastCardActiveTime")
        stringAdapter.toJson(writer, value.lastCardActiveTime)
        writer.name("priority")
        intAdapter.toJson(writer, value.priority)
        writer.endObject()
    }
}
