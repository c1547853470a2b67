/*
 * Moshi model that identifies a card by id, event name, lifecycle id and status, each with a
 * default.
 */
package com.torradex.actioncards.feed.data.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CardIdentifier(
    val id: String = "",
    val eventName: String = "",
    val lifecycleId: String = "",
    val status: String = ""
)
