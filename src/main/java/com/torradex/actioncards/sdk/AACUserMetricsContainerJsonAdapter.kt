/*
 * Reads and writes AACUserMetricsContainer as a JSON object whose three keys are all required and
 * non-null. fromJson stores each value in a nullable local and throws unexpectedNull when an
 * adapter yields null for a key that is present. After the object closes, it throws
 * missingProperty for any key that never appeared. Unrecognised keys are skipped, so extra fields
 * in the input are tolerated.
 */
package com.torradex.actioncards.sdk

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class AACUserMetricsContainerJsonAdapter(
  moshi: Moshi
) : JsonAdapter<AACUserMetricsContainer>() {
  private val options: JsonReader.Options = JsonReader.Options.of("containerId", "active",
      "unseen")

  private val containerIdAdapter: JsonAdapter<String> =
      moshi.adapter(String::class.java, emptySet(), "containerId")

  /**
   * One Int adapter serves both active and unseen, even though it is requested under the "active"
   * name.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "active")

  override fun fromJson(reader: JsonReader): AACUserMetricsContainer {
    var containerId: String? = null
    var active: Int? = null
    var unseen: Int? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> containerId = containerIdAdapter.fromJson(reader) ?: throw Util.unexpectedNull("containerId", "containerId", reader)
        1 -> active = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("active", "active", reader)
        2 -> unseen = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("unseen", "unseen", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Absent keys are checked in the order containerId, active, unseen, so only the first one
    // missing is reported. For example, an object holding only "unseen" fails on containerId.
    return AACUserMetricsContainer(
        containerId = containerId ?: throw Util.missingProperty("containerId", "containerId", reader),
        active = active ?: throw Util.missingProperty("active", "active", reader),
        unseen = unseen ?: throw Util.missingProperty("unseen", "unseen", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: AACUserMetricsContainer?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("containerId")
    containerIdAdapter.toJson(writer, value.containerId)
    writer.name("active")
    intAdapter.toJson(writer, value.active)
    writer.name("unseen")
    intAdapter.toJson(writer, value.unseen)
    writer.endObject()
  }

  override fun toString(): String = buildString(45) {
      append("GeneratedJsonAdapter(").append("AACUserMetricsContainer").append(')')
  }
}
