/*
 * Converts NotificationRegistrationPayload to and from a JSON object with keys appId, deviceId and
 * token. fromJson collects each known key into a local, skips the rest, and builds the payload
 * only after endObject. As a result, appId and deviceId must both appear with non-null strings,
 * while token may be absent or null. toJson writes the three keys in that fixed order, and a
 * single String adapter serves both appId and deviceId.
 */
package com.torradex.actioncards.services.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class NotificationRegistrationPayloadJsonAdapter(moshi: Moshi) :
        JsonAdapter<NotificationRegistrationPayload>() {
    private val options: JsonReader.Options = JsonReader.Options.of("appId", "deviceId", "token")

    private val appIdAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "appId")

    private val tokenAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
            "token")

    override fun toString(): String = buildString(53) {
        append("GeneratedJsonAdapter(")
        append("NotificationRegistrationPayload")
        append(')')
    }

    override fun fromJson(reader: JsonReader): NotificationRegistrationPayload {
        var appId: String? = null
        var deviceId: String? = null
        var token: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null for appId or deviceId fails at once with unexpectedNull
                // naming the key, whereas a key that never appears is caught only after the loop.
                0 -> appId = appIdAdapter.fromJson(reader) ?: throw Util.unexpectedNull("appId",
                        "appId", reader)
                1 -> deviceId = appIdAdapter.fromJson(reader) ?: throw Util.unexpectedNull("deviceId",
                        "deviceId", reader)
                // token stays null both when the key is absent and when it is an explicit null. A
                // repeated key overwrites the earlier value, as it does for the other fields.
                2 -> token = tokenAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return NotificationRegistrationPayload(
				appId = appId ?: throw Util.missingProperty("appId", "appId", reader),
				deviceId = deviceId ?: throw Util.missingProperty("deviceId", "deviceId", reader),
            token = token
				)
    }

    override fun toJson(writer: com.squareup.moshi.JsonWriter,
            value: NotificationRegistrationPayload?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("appId")
        appIdAdapter.toJson(writer, value.appId)
        writer.name("deviceId")
        appIdAdapter.toJson(writer, value.deviceId)
        writer.name("token")
        tokenAdapter.toJson(writer, value.token)
        writer.endObject()
    }
}
