/*
 * A Parcelable map of CardResponse entries keyed by card id. Both public methods first create an
 * empty CardResponse for an unknown id.
 */
package com.torradex.actioncards.feed.data.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class CardResponses(
    val responses: MutableMap<String, CardResponse?> = mutableMapOf()
) : Parcelable {
    fun getOrCreateCard(cardId: String): CardResponse {
        ensureCard(cardId)
        return responses[cardId]!!
    }

    fun putValue(cardId: String, key: String, value: Any) {
        ensureCard(cardId)
        responses[cardId]?.putResponseValue(key, value)
    }

    /**
     * Checks the key, not the value, so an id already mapped to null keeps its null entry.
     */
    private fun ensureCard(cardId: String) {
        if (!responses.containsKey(cardId)) {
            responses[cardId] = CardResponse(cardId)
        }
    }
}
