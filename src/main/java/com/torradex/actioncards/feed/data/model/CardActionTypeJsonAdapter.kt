/*
 * Converts CardActionType to and from JSON for the "swipe" and "overflow" booleans. fromJson reads
 * each known key through one shared Boolean adapter, rejects explicit nulls and skips unknown
 * keys. It tracks which keys appeared in a bit mask, and the mask then decides between the plain
 * constructor and a cached reflective one that fills in defaults. toJson always writes both flags.
 */
package com.torradex.actioncards.feed.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.io.IOException
import java.lang.reflect.Constructor

class CardActionTypeJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<CardActionType>() {

    private val options = JsonReader.Options.of("swipe", "overflow")
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(), "swipe")

    @Volatile
    private var constructorRef: Constructor<CardActionType>? = null

    override fun fromJson(reader: JsonReader): CardActionType {
        // These false starting values are only placeholders: a key that never appears keeps its
        // mask bit set, and the synthetic constructor substitutes the default true.
        var swipe: Boolean = false
        var overflow: Boolean = false
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    swipe = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("swipe", "swipe", reader)
                    mask = mask and 1.inv()
                }
                1 -> {
                    overflow = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("overflow", "overflow", reader)
                    mask = mask and 2.inv()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -4 means bits 0 and 1 are both cleared, so both keys were present; with only "swipe"
        // seen the mask is -1 and ~1 = -2, and overflow is defaulted to true.
        if (mask == -4) {
            return CardActionType(
                swipe = swipe,
                overflow = overflow
            )
        }
        // Missing fields fall back to the constructor defaults through the synthetic constructor.
        val localConstructor: Constructor<CardActionType> = constructorRef
            ?: CardActionType::class.java.getDeclaredConstructor(
                Boolean::class.javaPrimitiveType, Boolean::class.javaPrimitiveType,
                Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { constructorRef = it }
        // The trailing null fills the marker parameter that distinguishes the synthetic
        // constructor.
        return localConstructor.newInstance(swipe, overflow, mask, null)
    }

    @Throws(IOException::class)
    override fun toJson(writer: JsonWriter, type: CardActionType?) {
        if (type == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("swipe")
        booleanAdapter.toJson(writer, type.swipe)
        writer.name("overflow")
        booleanAdapter.toJson(writer, type.overflow)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(CardActionType)"
}
