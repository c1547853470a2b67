/*
 * Carries a card's position and feed lengths for analytics, serialized by Moshi under the same
 * names; each field defaults to null, and create fills all four from its arguments.
 */
package com.torradex.actioncards.analytics.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class StreamContext(
    @Json(name = "cardPositionInStream") val cardPositionInStream: Int? = null,
    @Json(name = "streamLength") val streamLength: Int? = null,
    @Json(name = "streamLengthVisible") val streamLengthVisible: Int? = null,
    @Json(name = "displayMode") val displayMode: String? = null
) {
    companion object {
        fun create(
            cardPositionInStream: Int?,
            streamLength: Int?,
            streamLengthVisible: Int?,
            isMultiCardFeed: Boolean
        ): StreamContext {
            // A multi-card feed gives "stream" and any other feed gives "single"; create produces
            // no other display mode.
            val displayMode = if (isMultiCardFeed) "stream" else "single"

            return StreamContext(
                cardPositionInStream = cardPositionInStream,
                streamLength = streamLength,
                streamLengthVisible = streamLengthVisible,
                displayMode = displayMode
            )
        }
    }
}
