/*
 * A plain value holding appId, deviceId and a token that may be null.
 */
package com.torradex.actioncards.services.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class NotificationRegistrationPayload(
    val appId: String,
    val deviceId: String,
    val token: String?
)
