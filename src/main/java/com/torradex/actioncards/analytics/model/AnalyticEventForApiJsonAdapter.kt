/*
 * Converts AnalyticEventForApi to and from a JSON object whose keys differ from the Kotlin
 * property names, for example "analyticsEvent" for eventName and "id" for identifier. fromJson
 * reads keys in any order into local variables. It records in a bit mask which fields were
 * present, then either calls the constructor directly when every tracked field arrived or falls
 * back to Kotlin's synthetic defaults constructor through cached reflection. toJson writes all ten
 * fields in a fixed order through delegate adapters built once when the adapter is created.
 */
package com.torradex.actioncards.analytics.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor
import com.squareup.moshi.internal.Util

class AnalyticEventForApiJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<AnalyticEventForApi>() {

    /**
     * The position of each key here is the index that selectName returns, so the when branches in
     * fromJson depend on this exact order; inserting or reordering a key shifts every later
     * branch.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "analyticsEvent",
        "endUserId",
        "properties",
        "streamContext",
        "cardContext",
        "eventContext",
        "hostContext",
        "sdkContext",
        "id",
        "timestamp",
    )
    /**
     * This one String delegate serves all four string fields: analyticsEvent, endUserId, id and
     * timestamp.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "eventName")
    private val propertiesAdapter: JsonAdapter<Properties?> =
        moshi.adapter(Properties::class.java, emptySet(), "properties")
    private val streamContextAdapter: JsonAdapter<StreamContext?> =
        moshi.adapter(StreamContext::class.java, emptySet(), "streamContext")
    private val cardContextAdapter: JsonAdapter<CardContext?> =
        moshi.adapter(CardContext::class.java, emptySet(), "cardContext")
    private val eventContextAdapter: JsonAdapter<EventContext> =
        moshi.adapter(EventContext::class.java, emptySet(), "eventContext")
    private val hostContextAdapter: JsonAdapter<HostContext?> =
        moshi.adapter(HostContext::class.java, emptySet(), "hostContext")
    private val sdkContextAdapter: JsonAdapter<SdkContext> =
        moshi.adapter(SdkContext::class.java, emptySet(), "sdkContext")

    /**
     * Holds the synthetic defaults constructor after its first reflective lookup so later decodes
     * skip getDeclaredConstructor; if two threads miss at once, each looks it up and the last
     * write wins.
     */
    @Volatile
    private var constructorRef: Constructor<AnalyticEventForApi>? = null

    override fun fromJson(reader: JsonReader): AnalyticEventForApi? {
        var eventName: String? = null
        var userId: String? = null
        var properties: Properties? = null
        var streamContext: StreamContext? = null
        var cardContext: CardContext? = null
        var eventContext: EventContext? = null
        var hostContext: HostContext? = null
        var sdkContext: SdkContext? = null
        var identifier: String? = null
        var timestamp: String? = null
        // Starts with all 32 bits set, and a bit is cleared when the field at that constructor
        // parameter index is read; for example, properties at index 2 clears bit 2 through
        // 0xFFFFFFFB. Bits 0, 1 and 7 (eventName, userId, sdkContext) are never cleared.
        var mask: Int = -1
        reader.beginObject()
        while (reader.hasNext()) {
            @Suppress("Detekt.MagicNumber")
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                // A key that is present but null is rejected here, with the JSON key named in the
                // error; an absent key is only caught after the loop. A repeated key simply
                // overwrites the earlier value.
                0 -> {
                    eventName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("eventName",
                        "analyticsEvent",
                        reader)
                }

                1 -> {
                    userId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("userId",
                        "endUserId",
                        reader)
                }

                // Null is accepted for properties and still clears its bit, so an explicit null is
                // kept as null rather than replaced by a default.
                2 -> {
                    properties = propertiesAdapter.fromJson(reader)
                    mask = mask and 0xFFFFFFFB.toInt()
                }

                3 -> {
                    streamContext = streamContextAdapter.fromJson(reader)
                    mask = mask and 0xFFFFFFF7.toInt()
                }

                4 -> {
                    cardContext = cardContextAdapter.fromJson(reader)
                    mask = mask and 0xFFFFFFEF.toInt()
                }

                5 -> {
                    eventContext =
                        eventContextAdapter.fromJson(reader) ?: throw Util.unexpectedNull("eventContext",
                            "eventContext",
                            reader)
                    mask = mask and 0xFFFFFFDF.toInt()
                }

                6 -> {
                    hostContext = hostContextAdapter.fromJson(reader)
                    mask = mask and 0xFFFFFFBF.toInt()
                }

                7 -> {
                    // sdkContext clears no mask bit, so if it is absent the missingProperty check
                    // below reports it; no default is used.
                    sdkContext = sdkContextAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sdkContext",
                        "sdkContext",
                        reader)
                }

                8 -> {
                    identifier =
                        stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("identifier",
                            "id",
                            reader)
                    mask = mask and 0xFFFFFEFF.toInt()
                }

                9 -> {
                    timestamp =
                        stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("timestamp",
                            "timestamp",
                            reader)
                    mask = mask and 0xFFFFFDFF.toInt()
                }
            }
        }
        reader.endObject()
        // 0xFFFFFC83 is the mask with bits 2 to 6, 8 and 9 cleared, meaning every tracked field
        // was present. The casts below then hold, because eventContext, identifier and timestamp
        // were each read with a non-null check.
        @Suppress("Detekt.MagicNumber")
        if (mask == 0xFFFFFC83.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            @Suppress("UNCHECKED_CAST")
            return AnalyticEventForApi(
                eventName = eventName ?: throw Util.missingProperty("eventName",
                    "analyticsEvent",
                    reader),
                userId = userId ?: throw Util.missingProperty("userId", "endUserId", reader),
                properties = properties,
                streamContext = streamContext,
                cardContext = cardContext,
                eventContext = eventContext as EventContext,
                hostContext = hostContext,
                sdkContext = sdkContext ?: throw Util.missingProperty("sdkContext", "sdkContext", reader),
                identifier = identifier as String,
                timestamp = timestamp as String,
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("Detekt.MagicNumber", "MagicNumber", "UNCHECKED_CAST")
            val localConstructor: Constructor<AnalyticEventForApi> =
                this.constructorRef ?: AnalyticEventForApi::class.java.getDeclaredConstructor(
                    String::class.java,
                    String::class.java,
                    Properties::class.java,
                    StreamContext::class.java,
                    CardContext::class.java,
                    EventContext::class.java,
                    HostContext::class.java,
                    SdkContext::class.java,
                    String::class.java,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER)
                    .also { this.constructorRef = it }
            // In Kotlin's defaults constructor, each set mask bit means "use this parameter's
            // default" and the passed value is ignored. For example, JSON that lacks only
            // "timestamp" leaves the mask at 0xFFFFFE83, so bit 9 makes the constructor substitute
            // the default for the null timestamp.
            return localConstructor.newInstance(
                eventName ?: throw Util.missingProperty("eventName", "analyticsEvent", reader),
                userId ?: throw Util.missingProperty("userId", "endUserId", reader),
                properties,
                streamContext,
                cardContext,
                eventContext,
                hostContext,
                sdkContext ?: throw Util.missingProperty("sdkContext", "sdkContext", reader),
                identifier,
                timestamp,
                mask,
                /* DefaultConstructorMarker */null
            )
        }
    }

    /**
     * A null value is refused rather than written as JSON null, and the message points to
     * nullSafe() as the way to allow it. Keys are written in the same order as options, using the
     * JSON names rather than the property names.
     */
    override fun toJson(writer: JsonWriter, value: AnalyticEventForApi?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("analyticsEvent")
        stringAdapter.toJson(writer, value.eventName)
        writer.name("endUserId")
        stringAdapter.toJson(writer, value.userId)
        writer.name("properties")
        propertiesAdapter.toJson(writer, value.properties)
        writer.name("streamContext")
        streamContextAdapter.toJson(writer, value.streamContext)
        writer.name("cardContext")
        cardContextAdapter.toJson(writer, value.cardContext)
        writer.name("eventContext")
        eventContextAdapter.toJson(writer, value.eventContext)
        writer.name("hostContext")
        hostContextAdapter.toJson(writer, value.hostContext)
        writer.name("sdkContext")
        sdkContextAdapter.toJson(writer, value.sdkContext)
        writer.name("id")
        stringAdapter.toJson(writer, value.identifier)
        writer.name("timestamp")
        stringAdapter.toJson(writer, value.timestamp)
        writer.endObject()
    }

    /**
     * 41 is the exact length of "GeneratedJsonAdapter(AnalyticEventForApi)", which is 21 + 19 + 1
     * characters, so the builder never has to grow.
     */
    override fun toString(): String {
        return buildString(41) {
            append("GeneratedJsonAdapter(").append("AnalyticEventForApi").append(')')
        }
    }
}
