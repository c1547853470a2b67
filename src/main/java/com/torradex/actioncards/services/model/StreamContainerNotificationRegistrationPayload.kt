/*
 * A plain value holding appId, deviceId and a required list of stream container ids.
 */
package com.torradex.actioncards.services.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class StreamContainerNotificationRegistrationPayload(
    val appId: String,
    val deviceId: String,
    val streamContainerIds: List<String>
)
