/*
 * Parcelable wrapper around a CardResponses store that looks up cards by id and writes named
 * values into them. Values go either straight into a card's rawValues map or through
 * CardResponses.putValue.
 */
package com.torradex.actioncards.feed.state

import android.os.Parcel
import android.os.Parcelable
import com.torradex.actioncards.feed.data.model.CardResponse
import com.torradex.actioncards.feed.data.model.CardResponses
import kotlinx.parcelize.Parcelize

@Parcelize
class FormStateManager(private val cardResponses: CardResponses = CardResponses()) : Parcelable {
    fun findCard(id: String): CardResponse {
        val card = cardResponses.getOrCreateCard(id)
        return card

    }

    /**
     * Writing an existing key again replaces its value in rawValues.
     */
    fun putCardValue(cardId: String, key: String, value: Any) {
        val card = cardResponses.getOrCreateCard(cardId)
        card.rawValues[key] = value
    }

    fun setCardValue(cardInstanceId: String, name: String, value: Any) {
        cardResponses.putValue(cardInstanceId, name, value)
    }
}
