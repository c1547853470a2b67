/*
 * Converts CardFeed to and from JSON with Moshi, handing the card list to a List<Card> adapter
 * taken from the Moshi instance. While reading, a bit mask records whether cardInstances appeared,
 * and that decides between the plain constructor and a cached reflective constructor that applies
 * the default. Writing emits the one field.
 */
package com.torradex.actioncards.feed.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

import java.lang.reflect.Constructor

import com.squareup.moshi.internal.Util

class CardFeedJsonAdapter(moshi: Moshi) : JsonAdapter<CardFeed>() {

    private val options: JsonReader.Options = JsonReader.Options.of("cardInstances")

    private val cardInstancesAdapter: JsonAdapter<List<Card>> = moshi.adapter(
        Types.newParameterizedType(List::class.java, Card::class.java),
        emptySet(), "cardInstances"
    )

    @Volatile
    private var constructorRef: Constructor<CardFeed>? = null

    override fun toString(): String = buildString(30) {
        append("GeneratedJsonAdapter(").append("CardFeed").append(')')
    }

    override fun fromJson(reader: JsonReader): CardFeed {
        var cardInstances: List<Card>? = null
        // Starts with every bit set; bit 0 is cleared once cardInstances is read, so a still-set
        // bit means the key was absent.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // An index of -1 means a name outside options; the name and its whole value are
            // skipped, so unknown keys do not fail the parse.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {

                    cardInstances = cardInstancesAdapter.fromJson(reader)
                    // An explicit JSON null throws instead of counting as absent; only a missing
                    // key leaves the bit set for the default.
                    if (cardInstances == null) {

                        throw Util.unexpectedNull("cardInstances", "cardInstances", reader)
                    }
                    mask0 = mask0 and 0x1.inv()

                }
            }
        }
        reader.endObject()
        // With the key present, mask0 is -1 with bit 0 cleared, which is -2, so the ordinary
        // constructor runs.
        if (mask0 == 0x1.inv()) {
            // All parameters present - invoke the constructor
            return CardFeed(
                cardInstances as MutableList<Card>
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            val localConstructor: Constructor<CardFeed> =
                constructorRef ?: CardFeed::class.java.getDeclaredConstructor(
                    List::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { constructorRef = it }
            // The mask tells the synthetic constructor which parameters take their declared
            // defaults, and the trailing null fills the marker slot.
            return localConstructor.newInstance(
                cardInstances,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: CardFeed?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("cardInstances")
        cardInstancesAdapter.toJson(writer, value.cardInstances)
        writer.endObject()
    }
}
