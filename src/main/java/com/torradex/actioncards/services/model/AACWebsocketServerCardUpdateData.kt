/*
 * Models the variants of a websocket card update as a sealed hierarchy sharing subscriptionId: one
 * carries an updated card, one names a removed card by id, and one replaces the whole feed. Each
 * subclass asks Moshi to generate its adapter, and actionType has a default.
 */
package com.torradex.actioncards.services.model

import com.torradex.actioncards.feed.data.model.Card

import com.squareup.moshi.JsonClass

/**
 * Represents the actual update data within a websocket update
 */
sealed class AACWebsocketServerCardUpdateData(
    val subscriptionId: String,
) {
    @JsonClass(generateAdapter = true)
    class UpdateCard(
        subscriptionId: String,
        val cardInstance: Card,
        val actionType: String = "",
    ) : AACWebsocketServerCardUpdateData(subscriptionId)

    @JsonClass(generateAdapter = true)
    class RemoveCard(
        subscriptionId: String,
        val cardInstanceId: String,
        val actionType: String = "",
    ) : AACWebsocketServerCardUpdateData(subscriptionId)

    @JsonClass(generateAdapter = true)
    class ReplaceFeed(
        subscriptionId: String,
        val cardInstances: AACWebsocketServerCardInstances,
    ) : AACWebsocketServerCardUpdateData(subscriptionId)
}
