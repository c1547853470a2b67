package com.torradex.actioncards.sdk

import androidx.annotation.Keep
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Stores metric data for a given user.
 *
 */
@JsonClass(generateAdapter = true)
@Keep
class AACUserMetrics(

    @Json(name = "aggregates")
    val aggregates: AACUserMetricsAggregates?

) {

    /**
     * Total active cards across all streams.
     *
     * @return the total of active cards.
     */
    val totalCards: Int
        get() = this.aggregates?.cards?.total?.active ?: 0

    /**
     * Unseen active cards across all streams.
     *
     * @return the total of unseen cards.
     */
    val unseenCards: Int
        get() = this.aggregates?.cards?.total?.unseen ?: 0

    /**
     * Get the total active cards for a given stream.
     *
     * @return the total count of active cards for a given container.
     */
    fun totalCardsForStreamContainer(streamContainerId: String): Int {
        // A null aggregates, cards or byContainer gives an empty list, so the result is 0. The
        // first entry with a matching id wins, and an unknown id also gives 0.
        val byContainer = this.aggregates?.cards?.byContainer ?: listOf()
        for (container in byContainer) {
            if (container.containerId == streamContainerId) {
                return container.active
            }
        }
        return 0
    }

    /**
     * Get the total unseen active cards for a given stream.
     *
     * @return the total count of unseen active cards for a given container.
     */
    fun unseenCardsForStreamContainer(streamContainerId: String): Int {
        // Same lookup as totalCardsForStreamContainer but reads unseen. The first match wins, and
        // no match gives 0.
        val byContainer = this.aggregates?.cards?.byContainer ?: listOf()
        for (container in byContainer) {
            if (container.containerId == streamContainerId) {
                return container.unseen
            }
        }
        return 0
    }
}
