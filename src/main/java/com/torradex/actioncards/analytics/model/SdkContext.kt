/*
 * Holds one optional containerId, serialized under the same JSON key.
 */
package com.torradex.actioncards.analytics.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SdkContext(
    @Json(name = "containerId") val containerId: String? = null,
)
