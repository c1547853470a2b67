/*
 * Reads and writes SdkContext as a JSON object with a single containerId key and skips any other
 * keys. fromJson clears mask bit 0 when containerId appears and builds the object directly in that
 * case. Otherwise it calls the cached synthetic defaults constructor. toJson writes containerId.
 */
package com.torradex.actioncards.analytics.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class SdkContextJsonAdapter(moshi: Moshi) : JsonAdapter<SdkContext>() {
    private val options = JsonReader.Options.of("containerId")

    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "containerId")

    @Volatile
    private var constructorRef: Constructor<SdkContext>? = null

    override fun fromJson(reader: JsonReader): SdkContext {
        // All bits set means "use defaults"; only bit 0 is meaningful here.
        var mask = -1
        var containerId: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    containerId = stringAdapter.fromJson(reader)
                    mask = mask and 0xFFFFFFFE.toInt()
                }

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xFFFFFFFE is -1 with bit 0 cleared, so this holds exactly when containerId was in the
        // JSON.
        if (mask == 0xFFFFFFFE.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return SdkContext(containerId)
        }

        // Reflectively invoke the synthetic defaults constructor
        val localConstructor: Constructor<SdkContext> = this.constructorRef ?: SdkContext::class.java.getDeclaredConstructor(
            String::class.java, Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER
        )
            .also { this.constructorRef = it }
        // Reached for an empty object or one with only unknown keys: the mask stays -1 and
        // containerId takes its null default.
        return localConstructor.newInstance(
            containerId, mask, null
        )
    }

    /**
     * Rejects null; nullSafe() is needed for nullable values.
     */
    override fun toJson(writer: JsonWriter, value: SdkContext?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("containerId")
        stringAdapter.toJson(writer, value.containerId)
        writer.endObject()
    }

    override fun toString(): String = buildString(32) {
        append("GeneratedJsonAdapter(").append("SdkContext").append(')')
    }
}
