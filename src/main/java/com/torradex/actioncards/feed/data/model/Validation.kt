/*
 * Validation data holding arbitrary named attributes, with an empty map when they are absent.
 */
package com.torradex.actioncards.feed.data.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Validation(
    val attributes: Map<String, Any> = hashMapOf()
)
