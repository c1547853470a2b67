package com.torradex.actioncards.services.model

import com.squareup.moshi.JsonClass

/**
 * Body of an "unsubscribe" message: the subscription ids to stop.
 */
@JsonClass(generateAdapter = true)
internal data class AACWebsocketClientUnsubscribeBody(
    val subscriptionIds: List<String>
)
