package com.torradex.actioncards.services.model

import com.torradex.actioncards.feed.lib.SingleToArray
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import logging.Logger
import com.squareup.moshi.JsonClass
import com.squareup.moshi.adapters.PolymorphicJsonAdapterFactory

/**
 * Class representing the different types of messages that the Connect Websocket can send,
 * annotated to help Moshi understand how to deserialize each of the subtypes from a JSON string.
 */
sealed class AACWebsocketServerMessage(
  @Transient private val messageType: String
) {

  /**
   * Error response message.
   *
   * @property data Body of the error message.
   */
  @JsonClass(generateAdapter = true)
  class Error(
    val data: AACWebsocketServerErrorBody
  ): AACWebsocketServerMessage("error")

  /**
   * Token expiry notification message, received from the server when the authentication token
   * has expired.
   */
  @JsonClass(generateAdapter = true)
  class TokenExpiry: AACWebsocketServerMessage("token-expiry")

  /**
   * Card feed update message.
   *
   * @property data Body of the update cards request.
   */
  @JsonClass(generateAdapter = true)
  class UpdateCards(
    val data: AACWebsocketServerCardUpdateBody
  ): AACWebsocketServerMessage("update-cards")

  /**
   * Authentication success response message.
   */
  @JsonClass(generateAdapter = true)
  class AuthSuccess: AACWebsocketServerMessage("auth-success")

  /**
   * Message received when a [messageType] attribute has been provided, but is not one of the
   * supported options.
   */
  @JsonClass(generateAdapter = true)
  class Unsupported: AACWebsocketServerMessage("unsupported")

  /**
   * The adapter is built once and shared by every parse call. Messages are told apart by their
   * "messageType" value and card updates by "type". An unknown value yields the single instance
   * given to withDefaultValue instead of failing. The labels registered here, not the transient
   * messageType field, decide which subtype is read.
   */
  companion object {

    /**
     * JsonAdapter object to be used to serialize and deserialize an
     * [AACWebsocketServerMessage] object.
     */
    val adapter: JsonAdapter<AACWebsocketServerMessage> =
      Moshi.Builder()
        .add(
          PolymorphicJsonAdapterFactory.of(
            AACWebsocketServerMessage::class.java,
            "messageType"
          )
            .withSubtype(Error::class.java, "error")
            .withSubtype(TokenExpiry::class.java, "token-expiry")
            .withSubtype(UpdateCards::class.java, "update-cards")
            .withSubtype(AuthSuccess::class.java, "auth-success")
            .withDefaultValue(Unsupported())
        )
        .add(
          PolymorphicJsonAdapterFactory.of(
            AACWebsocketServerCardUpdate::class.java,
            "type"
          )
            .withSubtype(AACWebsocketServerCardUpdate.ReplaceFeed::class.java, "replace-feed")
            .withSubtype(AACWebsocketServerCardUpdate.UpdateCard::class.java, "update-card")
            .withSubtype(AACWebsocketServerCardUpdate.RemoveCard::class.java, "remove-card")
            .withDefaultValue(AACWebsocketServerCardUpdate.Unsupported())
        )
        .add(SingleToArray.AdapterFactory)
        .build()
        .adapter(AACWebsocketServerMessage::class.java)

    /**
     * Convert a JSON String, received from the connected API, into an
     * [AACWebsocketServerMessage] object, corresponding to one of the valid message types.
     *
     * @param json JSON String to be converted into an [AACWebsocketServerMessage] object.
     * @return Corresponding [AACWebsocketServerMessage]-type object, if one of the supported
     * message types was received, or null if the message type is unsupported or an exception
     * was encountered.
     */
    fun parse(json: String): AACWebsocketServerMessage? {
      return try {
        // Malformed JSON, a missing label or a missing required "data" field throws and is handled
        // by the catch below.
        val parsedMessage = adapter.fromJson(json)
        // Unsupported message types are not passed on.
        if (parsedMessage is Unsupported) {
          null
        } else {
          parsedMessage
        }

      } catch (ex: Exception) {
        // Every failure is logged and reported as null, the same result as an unsupported type, so
        // callers cannot tell the two apart.
        Logger.e(ex, "Failed to convert JSON string to a Websocket message object.")
        null
      }
    }
  }
}
