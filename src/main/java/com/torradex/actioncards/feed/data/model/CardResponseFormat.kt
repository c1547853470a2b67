/*
 * Holds a card instance id, its response values and an optional stream container id for JSON.
 */
package com.torradex.actioncards.feed.data.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CardResponseFormat(
    var cardInstanceId: String,
    var values: Map<String, Any>,
    var streamContainerId: String? = null,
)
