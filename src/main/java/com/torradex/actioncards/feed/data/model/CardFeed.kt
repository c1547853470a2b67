/*
 * Top-level list of card instances, empty when JSON omits it.
 */
package com.torradex.actioncards.feed.data.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CardFeed(
    val cardInstances: List<Card> = mutableListOf(),
)
