package com.torradex.actioncards.services.model

import com.squareup.moshi.JsonClass

/**
 * JSON serialization model for the data body of an error response message received from the Connect
 * Websocket.
 *
 * @property errorType Error type.
 * @property subscriptionId Subscription ID.
 * @property errorMessage Error message.
 * @property messageId Original message ID.
 */
@JsonClass(generateAdapter = true)
data class AACWebsocketServerErrorBody(
  val errorType: String? = "",
  val subscriptionId: String? = null,
  val errorMessage: String? = null,
  val messageId: String? = null
)
