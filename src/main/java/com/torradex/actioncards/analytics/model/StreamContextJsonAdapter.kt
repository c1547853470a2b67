/*
 * Turns StreamContext into a four-key JSON object and back, choosing each key by its index in a
 * fixed name table. Reading stores values in locals and clears one mask bit per key found. With
 * all four keys present the constructor is called directly; otherwise a reflected defaults
 * constructor gets the mask.
 */
package com.torradex.actioncards.analytics.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class StreamContextJsonAdapter(
    moshi: Moshi
) : JsonAdapter<StreamContext>() {

    /**
     * The order here fixes the indices 0 to 3 used by fromJson's branches, so both must change
     * together.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "cardPositionInStream",
            "streamLength",
            "streamLengthVisible",
            "displayMode"
        )

    private val intAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "cardPositionInStream")
    private val stringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "displayMode")

    /**
     * Caches the reflective lookup; threads that race may each look it up before one write wins.
     */
    @Volatile
    private var constructorRef: Constructor<StreamContext>? = null

    override fun toString(): String = buildString(35) {
        append("GeneratedJsonAdapter(").append("StreamContext").append(')')
    }

    override fun fromJson(reader: JsonReader): StreamContext {
        var cardPositionInStream: Int? = null
        var streamLength: Int? = null
        var streamLengthVisible: Int? = null
        var displayMode: String? = null
        // Each field read clears its bit; the remaining set bits select defaults in the synthetic constructor
        var mask0 = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    cardPositionInStream = intAdapter.fromJson(reader)
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    streamLength = intAdapter.fromJson(reader)
                    mask0 = mask0 and 2.inv()
                }
                2 -> {
                    streamLengthVisible = intAdapter.fromJson(reader)
                    mask0 = mask0 and 4.inv()
                }
                3 -> {
                    displayMode = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 8.inv()
                }
                -1 -> {
                    // Unknown keys yield -1, and both the name and its whole value are skipped, so
                    // extra keys are ignored.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // -16 is -1 with the low four bits cleared, meaning every key was read. If only
        // displayMode came, mask0 is -9: bits 0 to 2 stay set, so those three fields default to
        // null.
        if (mask0 == -16) {
            return StreamContext(
                cardPositionInStream = cardPositionInStream,
                streamLength = streamLength,
                streamLengthVisible = streamLengthVisible,
                displayMode = displayMode
            )
        }
        // The signature is the four field types plus the Int mask and the marker Kotlin appends to
        // constructors with defaults; the marker slot gets null.
        val localConstructor: Constructor<StreamContext> = this.constructorRef
            ?: StreamContext::class.java.getDeclaredConstructor(
                Int::class.javaObjectType,
                Int::class.javaObjectType,
                Int::class.javaObjectType,
                String::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
        return localConstructor.newInstance(
            cardPositionInStream,
            streamLength,
            streamLengthVisible,
            displayMode,
            mask0,
            null
        )
    }

    override fun toJson(writer: JsonWriter, value: StreamContext?) {
        if (value == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        // Each name is written even for null fields; the writer's serializeNulls setting decides
        // whether a null value is kept.
        writer.name("cardPositionInStream")
        intAdapter.toJson(writer, value.cardPositionInStream)
        writer.name("streamLength")
        intAdapter.toJson(writer, value.streamLength)
        writer.name("streamLengthVisible")
        intAdapter.toJson(writer, value.streamLengthVisible)
        writer.name("displayMode")
        stringAdapter.toJson(writer, value.displayMode)
        writer.endObject()
    }
}
