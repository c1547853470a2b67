/*
 * Reads and writes DecodedJWT as a JSON object. Each recognised key goes into a local nullable
 * variable, and the object is built only after the whole JSON object is consumed, so the required
 * claims can be checked at the end.
 */
package com.torradex.actioncards.analytics.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * A `JsonAdapter` for [DecodedJWT] with Moshi.
 */
class DecodedJWTJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<DecodedJWT>() {
  /**
   * The wire name "atomic_sub" maps to the atomicSub property, and the selectName indices follow
   * this order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("exp", "iat", "atomic_sub", "sub")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "exp")

  private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "atomicSub")

  override fun fromJson(reader: JsonReader): DecodedJWT {
    var exp: Int? = null
    var iat: Int? = null
    var atomicSub: String? = null
    var sub: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit JSON null for exp or iat fails at once, while a missing key is caught only
        // after endObject. For example, {"iat":5} ends with exp still null and throws a
        // missing-property error.
        0 -> exp = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("exp", "exp", reader)
        1 -> iat = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("iat", "iat", reader)
        // The subject fields accept null and stay null when absent.
        2 -> atomicSub = stringAdapter.fromJson(reader)
        3 -> sub = stringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return DecodedJWT(
        exp = exp ?: throw Util.missingProperty("exp", "exp", reader),
        iat = iat ?: throw Util.missingProperty("iat", "iat", reader),
        atomicSub = atomicSub,
        sub = sub,
    )
  }

  override fun toJson(writer: JsonWriter, value: DecodedJWT?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("exp")
    intAdapter.toJson(writer, value.exp)

    writer.name("iat")
    intAdapter.toJson(writer, value.iat)

    writer.name("atomic_sub")
    stringAdapter.toJson(writer, value.atomicSub)

    writer.name("sub")
    stringAdapter.toJson(writer, value.sub)

    writer.endObject()
  }

  /**
   * Capacity 32 matches "GeneratedJsonAdapter(DecodedJWT)": 21 + 10 + 1.
   */
  override fun toString(): String = buildString(32) {
      append("GeneratedJsonAdapter(").append("DecodedJWT").append(')')
  }
}
