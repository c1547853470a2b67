/*
 * Reads and writes AACWebsocketServerCardUpdateData.UpdateCard as a JSON object with
 * subscriptionId, cardInstance and actionType. The two strings share one String adapter, and the
 * card goes to a Card adapter from the Moshi instance. fromJson gathers values in any key order,
 * skips unknown keys, and requires subscriptionId and cardInstance. When actionType is absent it
 * uses a cached reflective default-argument constructor, so the declared default applies. toJson
 * writes all three keys, defaulted or not.
 */
package com.torradex.actioncards.services.model

import com.torradex.actioncards.feed.data.model.Card
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import java.lang.reflect.Constructor

import com.squareup.moshi.internal.Util

class AACWebsocketServerCardUpdateData_UpdateCardJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<AACWebsocketServerCardUpdateData.UpdateCard>() {
    private val options: JsonReader.Options = JsonReader.Options.of("subscriptionId", "cardInstance",
        "actionType")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "subscriptionId")

    private val cardAdapter: JsonAdapter<Card> = moshi.adapter(Card::class.java, emptySet(), "cardInstance")

    /**
     * Filled on the first read that lacks actionType and reused afterwards; volatile so other
     * threads see the stored reference.
     */
    @Volatile private var constructorRef: Constructor<AACWebsocketServerCardUpdateData.UpdateCard>? =
        null

    override fun toString(): String =
        buildString(65) {
            append("GeneratedJsonAdapter(").append("AACWebsocketServerCardUpdateData.UpdateCard").append(')')
        }

    override fun fromJson(reader: JsonReader): AACWebsocketServerCardUpdateData.UpdateCard {
        var subscriptionId: String? = null
        var cardInstance: Card? = null
        var actionType: String? = null
        // All bits start set, and only bit 2, for actionType, is ever cleared here.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> subscriptionId = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("subscriptionId", "subscriptionId", reader)
                // An explicit null for the card throws here, while an absent key is detected only
                // when the result is built.
                1 -> cardInstance = cardAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("cardInstance", "cardInstance", reader)
                2 -> {
                    actionType = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("actionType", "actionType", reader)
                    mask0 = mask0 and 0x4.inv()
                }
            }
        }
        reader.endObject()
        // Equal only when actionType was read: -1 with bit 2 cleared is 0xfffffffb, so the public
        // constructor receives all three values.
        if (mask0 == 0xfffffffb.toInt()) {
            return AACWebsocketServerCardUpdateData.UpdateCard(
                subscriptionId = subscriptionId ?: throw Util.missingProperty("subscriptionId",
                    "subscriptionId", reader),
                cardInstance = cardInstance ?: throw Util.missingProperty("cardInstance", "cardInstance", reader),
                actionType = actionType as String,
            )
        } else {
            // JSON with only subscriptionId and cardInstance leaves mask0 at -1. The constructor
            // taking the extra Int mask and marker is then called with actionType null, and the
            // set bit 2 makes it use the default.
            val localConstructor: Constructor<AACWebsocketServerCardUpdateData.UpdateCard> =
                this.constructorRef ?: AACWebsocketServerCardUpdateData.UpdateCard::class.java.getDeclaredConstructor(String::class.java,
                    Card::class.java, String::class.java, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER)
                    .also { this.constructorRef = it }
            return localConstructor.newInstance(
                subscriptionId ?: throw Util.missingProperty("subscriptionId", "subscriptionId", reader),
                cardInstance ?: throw Util.missingProperty("cardInstance", "cardInstance", reader),
                actionType,
                mask0,
                null
            )
        }
    }

    override fun toJson(
        writer: JsonWriter,
        value_: AACWebsocketServerCardUpdateData.UpdateCard?,
    ) {
        requireNotNull(value_) { "value_ was null! Wrap in .nullSafe() to write nullable values." }
        writer.beginObject()
        writer.name("subscriptionId")
        stringAdapter.toJson(writer, value_.subscriptionId)
        writer.name("cardInstance")
        cardAdapter.toJson(writer, value_.cardInstance)
        writer.name("actionType")
        stringAdapter.toJson(writer, value_.actionType)
        writer.endObject()
    }
}
