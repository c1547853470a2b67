/*
 * Holds the single boolean ok field read from a JSON response.
 */
package com.torradex.actioncards.feed.repositories

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class OkResponse(
    val ok: Boolean,
)
