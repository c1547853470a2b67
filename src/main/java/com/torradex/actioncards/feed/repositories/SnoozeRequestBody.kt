package com.torradex.actioncards.feed.repositories

import com.squareup.moshi.JsonClass

/**
 * Moshi uses SnoozeRequestBodyJsonAdapter for this class; all three fields must be present in the
 * JSON. interval is the snooze length as sent to the API.
 */
@JsonClass(generateAdapter = true)
data class SnoozeRequestBody(
    val cardInstanceId: String,
    val interval: String,
    val streamContainerId: String,
)
