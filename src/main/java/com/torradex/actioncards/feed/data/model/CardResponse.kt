/*
 * Collects a card's response values by name and turns them into a CardResponseFormat; @Parcelize
 * generates the Parcelable code.
 */
package com.torradex.actioncards.feed.data.model

import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.parcelize.RawValue

/**
 * DTO which encapsulates card response values before they are converted to proper [CardResponseFormat] object.
 */
@Parcelize
data class CardResponse(
    val cardId: String,
    val responseValues: MutableMap<String, @RawValue Any> = mutableMapOf(),
    val rawValues: MutableMap<String, @RawValue Any> = mutableMapOf(),
) : Parcelable {

    /**
     * Copies cardId and responseValues into a new map; rawValues starts empty.
     */
    fun copy(): CardResponse = CardResponse(cardId).apply {
        responseValues.putAll(this@CardResponse.responseValues)
    }

    /**
     * The format receives this same map, so later putResponseValue calls show up in it.
     */
    fun toResponseFormat(): CardResponseFormat =
        CardResponseFormat(cardInstanceId = cardId, values = responseValues)

    fun putResponseValue(name: String, value: Any) {
        responseValues[name] = value
    }
}
