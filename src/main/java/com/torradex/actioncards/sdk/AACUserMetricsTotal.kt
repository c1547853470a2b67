package com.torradex.actioncards.sdk

import androidx.annotation.Keep
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Total object with aggregated metrics information.
 */
@Keep
@JsonClass(generateAdapter = true)
data class AACUserMetricsTotal(
        @Json(name = "active")
        val active: Int,
        @Json(name = "unseen")
        val unseen: Int
)
