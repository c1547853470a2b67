/*
 * Wrapper for the list of server card updates; updates defaults to an empty list when none are
 * given.
 */
package com.torradex.actioncards.services.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AACWebsocketServerCardUpdateBody(
    val updates: List<AACWebsocketServerCardUpdate> = emptyList()
)
