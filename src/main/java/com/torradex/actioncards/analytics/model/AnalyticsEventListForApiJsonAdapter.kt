/*
 * Converts AnalyticsEventListForApi to and from a JSON object with one key, "data", which holds a
 * list of AnalyticEventForApi handled by a list adapter from Moshi. fromJson records in a bit mask
 * whether "data" appeared and picks either the direct constructor or the reflective
 * default-argument constructor. toJson writes the key.
 */
package com.torradex.actioncards.analytics.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class AnalyticsEventListForApiJsonAdapter(moshi: Moshi) :
    JsonAdapter<AnalyticsEventListForApi>() {

    @Volatile
    private var constructorRef: Constructor<AnalyticsEventListForApi>? = null

    private val options: JsonReader.Options = JsonReader.Options.of("data")
    private val eventsAdapter = moshi.adapter<List<AnalyticEventForApi>>(
        Types.newParameterizedType(List::class.java, AnalyticEventForApi::class.java),
        emptySet(),
        "events"
    )

    override fun fromJson(reader: JsonReader): AnalyticsEventListForApi {
        var events: List<AnalyticEventForApi>? = null
        var mask = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit null for data throws; only a missing key falls back to the
                    // default.
                    events = eventsAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("events", "data", reader)
                    mask = mask and 1.inv()
                }
                -1 -> {
                    // Any other key is skipped together with its value.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -2 is -1 with bit 0 cleared, which means data was read and events is non-null.
        return if (mask == -2) {
            AnalyticsEventListForApi(events as List<AnalyticEventForApi>)
        } else {
            // Without data, mask stays -1 and the default-argument constructor substitutes the
            // empty list. The handle is looked up once and cached in constructorRef.
            val constructor = this.constructorRef ?: AnalyticsEventListForApi::class.java.getDeclaredConstructor(
                List::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
            constructor.newInstance(events, mask, null)
        }
    }

    override fun toJson(writer: JsonWriter, value: AnalyticsEventListForApi?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("data")
        eventsAdapter.toJson(writer, value.events)
        writer.endObject()
    }

    override fun toString() = "GeneratedJsonAdapter(${"AnalyticsEventListForApi"})"
}
