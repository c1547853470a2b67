package com.torradex.actioncards.sdk

import androidx.annotation.Keep
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Cards object containing metrics information for cards, per container and in total.
 */
@Keep
@JsonClass(generateAdapter = true)
data class AACUserMetricsCards(
        @Json(name = "byContainer")
        val byContainer: List<AACUserMetricsContainer>?,
        @Json(name = "total")
        val total: AACUserMetricsTotal?
)
