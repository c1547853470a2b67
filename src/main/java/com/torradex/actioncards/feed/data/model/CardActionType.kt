/*
 * Swipe and overflow flags for one action, both defaulting true.
 */
package com.torradex.actioncards.feed.data.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CardActionType(
    val swipe: Boolean = true,
    val overflow: Boolean = true,
)
