/*
 * Holds a mutable batch of AnalyticsEvent, serialized under "data". It can split its current
 * contents by siteId while removing them, convert them to the API form, or list their identifiers
 * in order.
 */
package com.torradex.actioncards.analytics.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class AnalyticsEventList(
    @Json(name = "data")
    events: MutableList<AnalyticsEvent> = mutableListOf()
) {

    var events: MutableList<AnalyticsEvent> = events
        private set

    @Transient
    private var consumedCount = 0

    // Splits the events present now by site id and drops them from this list.
    fun groupBySiteId(): HashMap<String, AnalyticsEventList> {
        consumedCount = events.size
        // For example, [a1 of A, b1 of B, a2 of A] gives {A: [a1, a2], B: [b1]} and leaves events
        // empty. groupBy copies the events into new lists before discardConsumed replaces events,
        // and an empty list returns an empty map.
        val snapshot = events.subList(0, consumedCount)
        return snapshot
            .groupBy { it.siteId }
            .mapValuesTo(HashMap()) { e -> AnalyticsEventList(e.value.toMutableList()) }
            .also { discardConsumed() }
    }

    private fun discardConsumed() {
        if (consumedCount <= 0) return
        events = events.subList(consumedCount, events.size).toMutableList()
        consumedCount = 0
    }

    fun isEmpty() = events.isEmpty()

    fun toApi() = AnalyticsEventListForApi(
        events = events.map { it.toApiEvent() }
    )

    fun getIds() = events
        .map { it.identifier }
}
