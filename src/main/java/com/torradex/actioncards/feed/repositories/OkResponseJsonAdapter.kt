/*
 * Reads and writes OkResponse as a JSON object with one required boolean, ok, using a boolean
 * adapter from Moshi. Extra keys in the input are skipped, while a null or missing ok throws.
 * Writing a null OkResponse throws NullPointerException.
 */
package com.torradex.actioncards.feed.repositories

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class OkResponseJsonAdapter(moshi: Moshi) : JsonAdapter<OkResponse>() {

    private val options: JsonReader.Options = JsonReader.Options.of("ok")

    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.java, emptySet(), "ok")

    override fun fromJson(reader: JsonReader): OkResponse {
        reader.beginObject()
        var ok: Boolean? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A repeated ok key overwrites the earlier value, so {"ok":false,"ok":true} yields
                // ok = true.
                0 -> ok = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "ok", "ok", reader
                )
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // ok is held as Boolean? so an absent key can be told apart from false.
        if (ok == null) {
            throw Util.missingProperty("ok", "ok", reader)
        }

        return OkResponse(ok = ok)
    }

    override fun toJson(writer: JsonWriter, value: OkResponse?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("ok")
        booleanAdapter.toJson(writer, value.ok)

        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(OkResponse)"
}
