package com.torradex.actioncards.feed.data.model

import jsonannotation.JsonModel

/**
 * Every field has a default, so any JSON key may be absent.
 */
@JsonModel(generateAdapter = true)
data class CardIdentifier(
    val id: String = "",
    val eventName: String = "",
    val lifecycleId: String = "",
    val status: String = ""
)
