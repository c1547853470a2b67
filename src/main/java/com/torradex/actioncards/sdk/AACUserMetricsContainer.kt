package com.torradex.actioncards.sdk

import androidx.annotation.Keep
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Container object containing metrics that are relative to the [containerId].
 */
@Keep
@JsonClass(generateAdapter = true)
data class AACUserMetricsContainer(
        @Json(name = "containerId")
        val containerId: String,
        @Json(name = "active")
        val active: Int,
        @Json(name = "unseen")
        val unseen: Int
)
