/*
 * Defines a store of analytics events: suspending calls add events and remove them by id, while
 * getEvents reads the store synchronously.
 */
package analytics.json

import com.torradex.actioncards.analytics.model.AnalyticsEvent
import com.torradex.actioncards.analytics.model.AnalyticsEventList

interface AnalyticsEventStore {


    suspend fun addEvent(event: AnalyticsEvent)

    suspend fun removeEvents(idList: List<String>)

    fun getEvents(): List<AnalyticsEvent>


    /**
     * Wraps a new mutable copy of getEvents, so edits to the returned list do not touch the list
     * that getEvents returned.
     */
    fun getEventList() = AnalyticsEventList(getEvents().toMutableList())

}
