package com.torradex.actioncards.services.model

import com.squareup.moshi.JsonClass

/**
 * Body of a "subscribe" message: the stream containers to receive card updates for.
 */
@JsonClass(generateAdapter = true)
internal data class AACWebsocketClientSubscriptionBody(
    val subscriptions: List<AACWebsocketClientSubscription>
)
