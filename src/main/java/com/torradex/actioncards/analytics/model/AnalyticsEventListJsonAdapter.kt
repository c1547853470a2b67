/*
 * Converts AnalyticsEventList to and from a JSON object whose single key, "data", holds a list of
 * AnalyticsEvent. Reading keeps a bit mask of whether "data" appeared and chooses the direct or
 * the default-argument constructor from it. Writing emits whatever events the list holds at that
 * moment, so events already removed by groupBySiteId are left out.
 */
package com.torradex.actioncards.analytics.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class AnalyticsEventListJsonAdapter(moshi: Moshi) : JsonAdapter<AnalyticsEventList>() {

    @Volatile
    private var constructorRef: Constructor<AnalyticsEventList>? = null

    private val options = JsonReader.Options.of("data")
    private val eventsAdapter = moshi.adapter<List<AnalyticsEvent>>(
        Types.newParameterizedType(List::class.java, AnalyticsEvent::class.java),
        emptySet(),
        "events"
    )

    override fun fromJson(reader: JsonReader): AnalyticsEventList {
        var events: List<AnalyticsEvent>? = null
        var mask = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    events = eventsAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("events", "data", reader)
                    mask = mask and 1.inv()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return if (mask == -2) {
            // The cast to MutableList cannot fail, since List and MutableList are both
            // java.util.List at runtime.
            AnalyticsEventList(events as MutableList<AnalyticsEvent>)
        } else {
            // A missing data key leaves mask at -1, so the default mutableListOf() is used.
            // List::class.java stands for the MutableList parameter for the same runtime reason.
            val constructor = this.constructorRef ?: AnalyticsEventList::class.java.getDeclaredConstructor(
                List::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
            constructor.newInstance(events, mask, null)
        }
    }

    override fun toJson(writer: JsonWriter, value: AnalyticsEventList?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("data")
        eventsAdapter.toJson(writer, value.events)
        writer.endObject()
    }

    override fun toString() = "GeneratedJsonAdapter(${"AnalyticsEventList"})"
}
