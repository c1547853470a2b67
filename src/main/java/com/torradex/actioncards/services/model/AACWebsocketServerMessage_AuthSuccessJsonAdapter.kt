/*
 * Maps any JSON object to an AuthSuccess, discarding all of its keys, and writes an AuthSuccess as
 * the empty object {}.
 */
package com.torradex.actioncards.services.model

import com.torradex.actioncards.services.model.AACWebsocketServerMessage.AuthSuccess
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * JsonAdapter to serialize and deserialize an [AACWebsocketServerMessage.AuthSuccess] object.
 */
class AACWebsocketServerMessage_AuthSuccessJsonAdapter(moshi: Moshi) :
  JsonAdapter<AuthSuccess>() {
  /**
   * An empty options list makes selectName return -1 for every name, so every key is skipped.
   */
  private val options: JsonReader.Options = JsonReader.Options.of()

  override fun fromJson(reader: JsonReader): AuthSuccess {
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // No fields are read, so each call builds a fresh, empty instance.
    return AuthSuccess()
  }

  override fun toJson(writer: JsonWriter, value: AuthSuccess?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.endObject()
  }

  /**
   * 59 = 21 prefix characters + 37 for "AACWebsocketServerMessage.AuthSuccess" + 1 parenthesis.
   */
  override fun toString(): String = buildString(59) {
    append("GeneratedJsonAdapter(").append("AACWebsocketServerMessage.AuthSuccess").append(')')
  }
}
