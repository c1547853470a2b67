/*
 * Sealed set of card update kinds the server can send. Each subtype passes a fixed type label to
 * the base class, and all except Unsupported carry the matching data payload.
 */
package com.torradex.actioncards.services.model

import com.squareup.moshi.JsonClass

/**
 * type is private and set only through subclass constructors.
 */
sealed class AACWebsocketServerCardUpdate(private val type: String) {

    @JsonClass(generateAdapter = true)
    class Unsupported : AACWebsocketServerCardUpdate("unsupported")

    @JsonClass(generateAdapter = true)
    class ReplaceFeed(val data: AACWebsocketServerCardUpdateData.ReplaceFeed) : AACWebsocketServerCardUpdate("replace-feed")

    @JsonClass(generateAdapter = true)
    class RemoveCard(val data: AACWebsocketServerCardUpdateData.RemoveCard) : AACWebsocketServerCardUpdate("remove-card")

    @JsonClass(generateAdapter = true)
    class UpdateCard(val data: AACWebsocketServerCardUpdateData.UpdateCard) : AACWebsocketServerCardUpdate("update-card")
}
