/*
 * Reads and writes AACWebsocketServerErrorBody, whose four string properties all have defaults.
 * While reading, a bitmask records which keys appeared; with all four present the plain
 * constructor is used, otherwise Kotlin's defaults-taking constructor is found by reflection,
 * cached and given the mask so only absent properties get defaults. Writing passes all four
 * properties, in declaration order, to the one string adapter.
 */
package com.torradex.actioncards.services.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor
import com.squareup.moshi.internal.Util

/**
 * JsonAdapter to serialize and deserialize an [AACWebsocketServerErrorBody] object.
 */
class AACWebsocketServerErrorBodyJsonAdapter(moshi: Moshi) :
  JsonAdapter<AACWebsocketServerErrorBody>() {
  private val options: JsonReader.Options = JsonReader.Options.of(
    "errorType",
    "subscriptionId",
    "errorMessage",
    "messageId"
  )

  /**
   * One String adapter is reused for all four properties.
   */
  private val stringAdapter: JsonAdapter<String> =
    moshi.adapter(String::class.java, emptySet(), "errorType")

  @Volatile
  private var constructorRef: Constructor<AACWebsocketServerErrorBody>? = null

  override fun fromJson(reader: JsonReader): AACWebsocketServerErrorBody {
    var errorType: String? = null
    var subscriptionId: String? = null
    var errorMessage: String? = null
    var messageId: String? = null
    // -1 has every bit set; bits 0 to 3 stand for errorType, subscriptionId, errorMessage and
    // messageId, and a set bit means that key was not seen. A key that appears clears its bit
    // whatever value it holds, so its default is not applied.
    var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          errorType = stringAdapter.fromJson(reader)
          mask = mask and 0b1.inv()
        }
        1 -> {
          subscriptionId = stringAdapter.fromJson(reader)
          mask = mask and 0b10.inv()
        }
        2 -> {
          errorMessage = stringAdapter.fromJson(reader)
          mask = mask and 0b100.inv()
        }
        3 -> {
          messageId = stringAdapter.fromJson(reader)
          mask = mask and 0b1000.inv()
        }
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()

    // All four properties were present, so no defaults are needed.
    if (mask == 0xfffffff0.toInt()) {
      return AACWebsocketServerErrorBody(errorType, subscriptionId, errorMessage, messageId)
    } else {
      // Example: only errorMessage present gives -1 and not 0b100, i.e. 0xfffffffb; bits 0, 1 and
      // 3 stay set, so errorType becomes "" and the other two null. The trailing null fills the
      // marker parameter.
      val constructor = constructorRef
        ?: AACWebsocketServerErrorBody::class.java.getDeclaredConstructor(
          String::class.java,
          String::class.java,
          String::class.java,
          String::class.java,
          Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER
        ).also { constructorRef = it }

      return constructor.newInstance(
        errorType,
        subscriptionId,
        errorMessage,
        messageId,
        mask,
        null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value: AACWebsocketServerErrorBody?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("errorType")
    stringAdapter.toJson(writer, value.errorType)

    writer.name("subscriptionId")
    stringAdapter.toJson(writer, value.subscriptionId)

    writer.name("errorMessage")
    stringAdapter.toJson(writer, value.errorMessage)

    writer.name("messageId")
    stringAdapter.toJson(writer, value.messageId)

    writer.endObject()
  }

  /**
   * 49 = 21 for the prefix + 27 for the class name + 1 for ')'.
   */
  override fun toString(): String = buildString(49) {
    append("GeneratedJsonAdapter(").append("AACWebsocketServerErrorBody").append(')')
  }
}
