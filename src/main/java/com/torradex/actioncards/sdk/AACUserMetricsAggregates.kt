/*
 * Moshi-mapped holder of the "cards" object that AACUserMetrics reads its counts from.
 */
package com.torradex.actioncards.sdk

import androidx.annotation.Keep
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
class AACUserMetricsAggregates(@Json(name = "cards") val cards: AACUserMetricsCards?)
