/*
 * Converts between JSON objects holding a single "updates" array and
 * AACWebsocketServerCardUpdateBody using Moshi. Reading walks the object's keys and hands the
 * array to a list adapter taken from the Moshi instance at construction. A bit mask records
 * whether the key was seen. If it was, the public constructor is called. If not, a
 * default-argument constructor found by reflection is used, so the class's declared default for
 * updates applies. Writing always emits the updates key.
 */
package com.torradex.actioncards.services.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

import java.lang.reflect.Constructor

import com.squareup.moshi.internal.Util

class AACWebsocketServerCardUpdateBodyJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<AACWebsocketServerCardUpdateBody>() {
    private val options: JsonReader.Options = JsonReader.Options.of("updates")

    private val updatesAdapter: JsonAdapter<List<AACWebsocketServerCardUpdate>> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                AACWebsocketServerCardUpdate::class.java,
            ),
            emptySet(),
            "updates",
        )

    /**
     * Filled by the first reflective lookup and reused, so later reads without "updates" skip
     * getDeclaredConstructor; volatile so a reference stored by one thread is visible to others.
     */
    @Volatile private var constructorRef: Constructor<AACWebsocketServerCardUpdateBody>? = null

    override fun toString(): String =
        buildString(54) {
            append("GeneratedJsonAdapter(").append("AACWebsocketServerCardUpdateBody").append(')')
        }

    override fun fromJson(reader: JsonReader): AACWebsocketServerCardUpdateBody {
        var updates: List<AACWebsocketServerCardUpdate>? = null
        // A set bit means that defaulted parameter was not read, and bit 0 is updates; starting at
        // -1 marks it absent until seen.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    updates =
                        updatesAdapter.fromJson(reader) ?: throw Util.unexpectedNull("updates", "updates",
                            reader)
                    mask0 = mask0 and 0x1.inv()
                }
            }
        }
        reader.endObject()
        // 0xfffffffe is -1 with only bit 0 cleared, meaning updates was read, so no default is
        // needed and the plain constructor can take the value.
        if (mask0 == 0xfffffffe.toInt()) {
            return AACWebsocketServerCardUpdateBody(
                @Suppress("UNCHECKED_CAST")
                updates as List<AACWebsocketServerCardUpdate>,
            )
        } else {
            val localConstructor: Constructor<AACWebsocketServerCardUpdateBody> =
                this.constructorRef ?: AACWebsocketServerCardUpdateBody::class.java.getDeclaredConstructor(List::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER)
                    .also { this.constructorRef = it }
            return localConstructor.newInstance(
                updates,
                mask0,
                null
            )
        }
    }

    override fun toJson(
        writer: JsonWriter,
        value_: AACWebsocketServerCardUpdateBody?,
    ) {
        requireNotNull(value_) { "value_ was null! Wrap in .nullSafe() to write nullable values." }
        writer.beginObject()
        writer.name("updates")
        updatesAdapter.toJson(writer, value_.updates)
        writer.endObject()
    }
}
