/*
 * Reads and writes AACWebsocketServerCardUpdateData.RemoveCard as a JSON object with
 * subscriptionId, cardInstanceId and actionType, all strings handled by one shared String adapter.
 * fromJson collects the three values in any key order and ignores unknown keys. It then requires
 * the first two and lets actionType fall back to its declared default when the key is missing.
 * That fallback goes through a default-argument constructor found by reflection and cached in
 * constructorRef. toJson writes all three keys.
 */
package com.torradex.actioncards.services.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import java.lang.reflect.Constructor

import com.squareup.moshi.internal.Util

class AACWebsocketServerCardUpdateData_RemoveCardJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<AACWebsocketServerCardUpdateData.RemoveCard>() {
    private val options: JsonReader.Options = JsonReader.Options.of("subscriptionId", "cardInstanceId",
        "actionType")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "subscriptionId")

    @Volatile private var constructorRef: Constructor<AACWebsocketServerCardUpdateData.RemoveCard>? =
        null

    /**
     * 65 is the exact length of the result: 21 characters of prefix, 43 of class name and 1
     * closing parenthesis.
     */
    override fun toString(): String =
        buildString(65) {
            append("GeneratedJsonAdapter(").append("AACWebsocketServerCardUpdateData.RemoveCard").append(')')
        }

    override fun fromJson(reader: JsonReader): AACWebsocketServerCardUpdateData.RemoveCard {
        var subscriptionId: String? = null
        var cardInstanceId: String? = null
        var actionType: String? = null
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the key's index in options, or -1 for any other name, whose name
            // and value are then skipped; a repeated key overwrites the earlier value.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // An explicit JSON null throws at once, unlike an absent key, which is caught only
                // after the loop.
                0 -> subscriptionId = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("subscriptionId", "subscriptionId", reader)
                1 -> cardInstanceId = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("cardInstanceId", "cardInstanceId", reader)
                2 -> {
                    actionType = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("actionType", "actionType", reader)
                    // actionType is the third constructor parameter, so its bit is 0x4; clearing
                    // it marks the value as supplied.
                    mask0 = mask0 and 0x4.inv()
                }
            }
        }
        reader.endObject()
        // With actionType present, -1 and ~0x4 gives 0xfffffffb and the plain constructor runs.
        // Without it, mask0 stays -1 and the else branch passes null with the mask, so the
        // constructor applies the default.
        if (mask0 == 0xfffffffb.toInt()) {
            return AACWebsocketServerCardUpdateData.RemoveCard(
                subscriptionId = subscriptionId ?: throw Util.missingProperty("subscriptionId",
                    "subscriptionId", reader),
                cardInstanceId = cardInstanceId ?: throw Util.missingProperty("cardInstanceId",
                    "cardInstanceId", reader),
                actionType = actionType as String,
            )
        } else {
            val localConstructor: Constructor<AACWebsocketServerCardUpdateData.RemoveCard> =
                this.constructorRef ?: AACWebsocketServerCardUpdateData.RemoveCard::class.java.getDeclaredConstructor(String::class.java,
                    String::class.java, String::class.java, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER)
                    .also { this.constructorRef = it }
            return localConstructor.newInstance(
                subscriptionId ?: throw Util.missingProperty("subscriptionId", "subscriptionId", reader),
                cardInstanceId ?: throw Util.missingProperty("cardInstanceId", "cardInstanceId", reader),
                actionType,
                mask0,
                null
            )
        }
    }

    override fun toJson(
        writer: JsonWriter,
        value_: AACWebsocketServerCardUpdateData.RemoveCard?,
    ) {
        requireNotNull(value_) { "value_ was null! Wrap in .nullSafe() to write nullable values." }
        writer.beginObject()
        writer.name("subscriptionId")
        stringAdapter.toJson(writer, value_.subscriptionId)
        writer.name("cardInstanceId")
        stringAdapter.toJson(writer, value_.cardInstanceId)
        writer.name("actionType")
        stringAdapter.toJson(writer, value_.actionType)
        writer.endObject()
    }
}
