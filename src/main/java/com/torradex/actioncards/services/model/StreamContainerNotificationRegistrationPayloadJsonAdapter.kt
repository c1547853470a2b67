/*
 * Converts StreamContainerNotificationRegistrationPayload to and from a JSON object with keys
 * appId, deviceId and streamContainerIds, all three of which are required. fromJson reads each
 * known key into a nullable local, skips unknown ones, and constructs the payload after endObject,
 * throwing if any key never appeared. toJson writes the keys in the same order as the options
 * table. appIdAdapter is reused for deviceId, and the list goes through a List<String> adapter
 * obtained from Moshi.
 */
package com.torradex.actioncards.services.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class StreamContainerNotificationRegistrationPayloadJsonAdapter(moshi: Moshi) :
        JsonAdapter<StreamContainerNotificationRegistrationPayload>() {
    private val options: JsonReader.Options = JsonReader.Options.of("appId", "deviceId",
            "streamContainerIds")

    private val appIdAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "appId")

    /**
     * Built from Types.newParameterizedType so that Moshi resolves an adapter for List<String>
     * rather than a raw List. An empty JSON array yields an empty list, which passes the non-null
     * checks below.
     */
    private val streamContainerIdsAdapter: JsonAdapter<List<String>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
            "streamContainerIds")

    override fun toString(): String = buildString(68) {
        append("GeneratedJsonAdapter(")
        append("StreamContainerNotificationRegistrationPayload")
        append(')')
    }

    override fun fromJson(reader: JsonReader): StreamContainerNotificationRegistrationPayload {
        var appId: String? = null
        var deviceId: String? = null
        var streamContainerIds: List<String>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Indexes 0, 1 and 2 follow the order of names in options, so for example the key
            // streamContainerIds selects branch 2.
            when (reader.selectName(options)) {
                0 -> appId = appIdAdapter.fromJson(reader) ?: throw Util.unexpectedNull("appId",
                        "appId", reader)
                1 -> deviceId = appIdAdapter.fromJson(reader) ?: throw Util.unexpectedNull("deviceId",
                        "deviceId", reader)
                // A JSON null here throws unexpectedNull immediately, unlike an absent key, which
                // is only reported by missingProperty after the loop.
                2 -> streamContainerIds = streamContainerIdsAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("streamContainerIds", "streamContainerIds", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return StreamContainerNotificationRegistrationPayload(
				appId = appId ?: throw Util.missingProperty("appId", "appId", reader),
				deviceId = deviceId ?: throw Util.missingProperty("deviceId", "deviceId", reader),
            streamContainerIds = streamContainerIds ?: throw Util.missingProperty("streamContainerIds",
                    "streamContainerIds", reader)
				)
    }

    override fun toJson(writer: com.squareup.moshi.JsonWriter,
            value: StreamContainerNotificationRegistrationPayload?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("appId")
        appIdAdapter.toJson(writer, value.appId)
        writer.name("deviceId")
        appIdAdapter.toJson(writer, value.deviceId)
        writer.name("streamContainerIds")
        streamContainerIdsAdapter.toJson(writer, value.streamContainerIds)
        writer.endObject()
    }
}
