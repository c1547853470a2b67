/*
 * Reads and writes CardIdentifier JSON with Moshi, using one String adapter for all four fields.
 * fromJson matches names by their index in options and clears one mask bit per field read. If all
 * four arrived it calls the plain constructor, otherwise a cached reflective defaults constructor.
 * toJson writes the four fields in a fixed order.
 */
package com.torradex.actioncards.feed.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import java.lang.reflect.Constructor

import com.squareup.moshi.internal.Util

class CardIdentifierJsonAdapter(moshi: Moshi) : JsonAdapter<CardIdentifier>() {

    /**
     * The position of each name is the index selectName returns and picks the mask bit: id 0x1,
     * eventName 0x2, lifecycleId 0x4, status 0x8.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "id", "eventName",
        "lifecycleId",
        "status"
    )

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(), "id"
    )

    @Volatile
    private var constructorRef: Constructor<CardIdentifier>? = null

    override fun toString(): String = buildString(36) {
        append("GeneratedJsonAdapter(").append("CardIdentifier").append(')')
    }

    override fun fromJson(reader: JsonReader): CardIdentifier {
        var id: String? = null
        var eventName: String? = null
        var lifecycleId: String? = null
        var status: String? = null
        // All bits start set; a duplicate key overwrites the earlier value and clears the same bit
        // again, so the result is unchanged.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                // A key present with a JSON null throws rather than falling back to the default.
                0 -> {
                    id = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "id",
                            "id", reader
                        )
                    mask0 = mask0 and 0x1.inv()
                }

                1 -> {
                    eventName = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "eventName",
                            "eventName", reader
                        )
                    mask0 = mask0 and 0x2.inv()
                }

                2 -> {
                    lifecycleId = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "lifecycleId",
                            "lifecycleId", reader
                        )
                    mask0 = mask0 and 0x4.inv()
                }

                3 -> {
                    status = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "status",
                            "status", reader
                        )
                    mask0 = mask0 and 0x8.inv()
                }
            }
        }
        reader.endObject()
        // With all four keys the mask is -1 & ~1 & ~2 & ~4 & ~8 = -16, which equals ~0xf. If
        // status is missing, the mask ends at -8, bit 0x8 stays set and the else branch runs.
        if (mask0 == 0xf.inv()) {
            return CardIdentifier(
                id as String,
                eventName as String, lifecycleId as String, status as String
            )
        } else {
            // The parameter types are four Strings, an int mask and the marker type, matching the
            // defaults constructor built for CardIdentifier.
            val localConstructor: Constructor<CardIdentifier> = this.constructorRef
                ?: CardIdentifier::class.java.getDeclaredConstructor(
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRef = it }
            // Null arguments for absent fields are ignored, because their set bits make the
            // constructor use the defaults.
            return localConstructor.newInstance(
                id, eventName,
                lifecycleId,
                status,
                mask0,  /* DefaultConstructorMarker */null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: CardIdentifier?) {
        // Null is refused here; wrapping the adapter with nullSafe lets a null be written as JSON
        // null.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value.id)
        writer.name("eventName")
        stringAdapter.toJson(writer, value.eventName)
        writer.name("lifecycleId")
        stringAdapter.toJson(writer, value.lifecycleId)
        writer.name("status")
        stringAdapter.toJson(writer, value.status)
        writer.endObject()
    }
    
}
