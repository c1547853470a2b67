/*
 * Reads and writes AnalyticsEvent as a JSON object of eleven keys, mapping each JSON name to a
 * constructor parameter through nested adapters taken once from the Moshi instance. fromJson
 * matches keys by their position in options, collects the values into locals, and records in an
 * Int bit mask which of the eight mask-tracked parameters were present. When all of them appear it
 * calls the constructor directly; otherwise it reflectively calls the Kotlin default-argument
 * constructor with that mask, so absent ones take their defaults. toJson writes every key under
 * the names fromJson accepts.
 */
package com.torradex.actioncards.analytics.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class AnalyticsEventJsonAdapter(moshi: Moshi) : JsonAdapter<AnalyticsEvent>() {

    @Volatile
    private var constructorRef: Constructor<AnalyticsEvent>? = null

    /**
     * Order matters here. selectName returns the index of the matched name, and each index is tied
     * to one branch in fromJson, so inserting or reordering names shifts every case.
     */
    private val options = JsonReader.Options.of(
        "siteId", "analyticsEvent", "endUserId", "properties",
        "streamContext", "cardContext", "eventContext", "hostContext",
        "sdkContext", "id", "timestamp",
    )
    private val stringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "siteId")
    private val propertiesAdapter = moshi.adapter<Properties>(Properties::class.java, emptySet(), "properties")
    private val streamContextAdapter =
        moshi.adapter<StreamContext>(StreamContext::class.java, emptySet(), "streamContext")
    private val cardContextAdapter =
        moshi.adapter<CardContext>(CardContext::class.java, emptySet(), "cardContext")
    private val eventContextAdapter =
        moshi.adapter<EventContext>(EventContext::class.java, emptySet(), "eventContext")
    private val hostContextAdapter =
        moshi.adapter<HostContext>(HostContext::class.java, emptySet(), "hostContext")
    private val sdkContextAdapter =
        moshi.adapter<SdkContext>(SdkContext::class.java, emptySet(), "sdkContext")

    override fun fromJson(reader: JsonReader): AnalyticsEvent {
        var siteId: String? = null
        var eventName: String? = null
        var userId: String? = null
        var properties: Properties? = null
        var streamContext: StreamContext? = null
        var cardContext: CardContext? = null
        var eventContext: EventContext? = null
        var hostContext: HostContext? = null
        var sdkContext: SdkContext? = null
        var id: String? = null
        var ts: String? = null
        // Starts at -1, with all bits set. Reading a tracked parameter clears the bit for its
        // position; for example, properties is parameter 3, so its bit is 8. eventName, userId and
        // sdkContext have no bit and are checked for presence instead.
        var mask = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    siteId = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("siteId", "siteId", reader)
                    mask = mask and 1.inv()
                }
                // A JSON null for a required value throws at once, while a missing key is detected
                // only after the object ends.
                1 -> eventName = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("eventName", "analyticsEvent", reader)
                2 -> userId = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("userId", "endUserId", reader)
                3 -> {
                    // A JSON null is accepted here and still clears the bit, so an explicit null
                    // overrides the parameter default instead of falling back to it.
                    properties = propertiesAdapter.fromJson(reader)
                    mask = mask and 8.inv()
                }
                4 -> {
                    streamContext = streamContextAdapter.fromJson(reader)
                    mask = mask and 16.inv()
                }
                5 -> {
                    cardContext = cardContextAdapter.fromJson(reader)
                    mask = mask and 32.inv()
                }
                6 -> {
                    eventContext = eventContextAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("eventContext", "eventContext", reader)
                    mask = mask and 64.inv()
                }
                7 -> {
                    hostContext = hostContextAdapter.fromJson(reader)
                    mask = mask and 128.inv()
                }
                8 -> sdkContext = sdkContextAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("sdkContext", "sdkContext", reader)
                9 -> {
                    id = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("identifier", "id", reader)
                    mask = mask and 512.inv()
                }
                10 -> {
                    ts = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("timestamp", "timestamp", reader)
                    mask = mask and 1024.inv()
                }
                -1 -> {
                    // Unknown keys are skipped along with their value, so extra fields never fail
                    // the read.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }

        reader.endObject()
        // -1786 is -1 with bits 0, 3, 4, 5, 6, 7, 9 and 10 cleared (1+8+16+32+64+128+512+1024 =
        // 1785), which means every tracked parameter was present. The casts of siteId,
        // eventContext, id and ts cannot fail, because each of those bits is cleared only after a
        // non-null read.
        if (mask == -1786) {
            return AnalyticsEvent(
                siteId as String,
                eventName ?: throw Util.missingProperty("eventName", "analyticsEvent", reader),
                userId ?: throw Util.missingProperty("userId", "endUserId", reader),
                properties, streamContext, cardContext,
                eventContext as EventContext,
                hostContext,
                sdkContext ?: throw Util.missingProperty("sdkContext", "sdkContext", reader),
                id as String, ts as String
            )
        } else {
            // Reached when any tracked key is missing. For example, JSON without properties leaves
            // bit 3 set, so mask is -1778. The trailing Int and marker parameters select Kotlin's
            // default-argument constructor, which applies the default for each set bit.
            val constructor = this.constructorRef ?: AnalyticsEvent::class.java.getDeclaredConstructor(
                String::class.java, String::class.java, String::class.java,
                Properties::class.java, StreamContext::class.java, CardContext::class.java,
                EventContext::class.java, HostContext::class.java, SdkContext::class.java,
                String::class.java, String::class.java, Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
            // Required values are still checked first, so a missing analyticsEvent, endUserId or
            // sdkContext throws instead of passing null. The final null fills the marker
            // parameter.
            return constructor.newInstance(
                siteId,
                eventName ?: throw Util.missingProperty("eventName", "analyticsEvent", reader),
                userId ?: throw Util.missingProperty("userId", "endUserId", reader),
                properties, streamContext, cardContext, eventContext, hostContext,
                sdkContext ?: throw Util.missingProperty("sdkContext", "sdkContext", reader),
                id, ts, mask, null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: AnalyticsEvent?) {
        // Writing null is rejected here; callers that need it must wrap the adapter with
        // nullSafe().
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("siteId")
        stringAdapter.toJson(writer, value.siteId)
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

    override fun toString() = "GeneratedJsonAdapter(${"AnalyticsEvent"})"
}
