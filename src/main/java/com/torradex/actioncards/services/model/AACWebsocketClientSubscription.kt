/*
 * One subscription entry pairing a stream container id with its subscription id.
 */
package com.torradex.actioncards.services.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal data class AACWebsocketClientSubscription(
    val streamContainerId: String,
    val subscriptionId: String
)
