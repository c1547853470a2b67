/*
 * Describes one analytics event, with JSON key names and default values, and converts it into the
 * AnalyticEventForApi form. Default arguments are evaluated each time an event is constructed, so
 * each event built without identifier or timestamp gets a fresh random UUID and the current UTC
 * time.
 */
package com.torradex.actioncards.analytics.model

import org.threeten.bp.Clock
import org.threeten.bp.ZonedDateTime
import org.threeten.bp.format.DateTimeFormatter
import org.threeten.bp.temporal.ChronoUnit
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.util.UUID

@JsonClass(generateAdapter = true)
open class AnalyticsEvent(
    val siteId: String = "",
    @Json(name = "analyticsEvent")
    val eventName: String,
    @Json(name = "endUserId")
    val userId: String,
    @Json(name = "properties")
    val properties: Properties? = Properties(),
    @Json(name = "streamContext")
    val streamContext: StreamContext? = null,
    @Json(name = "cardContext")
    val cardContext: CardContext? = null,
    @Json(name = "eventContext")
    val eventContext: EventContext = EventContext(),
    @Json(name = "hostContext")
    val hostContext: HostContext? = HostContext(),
    @Json(name = "sdkContext")
    val sdkContext: SdkContext,
    @Json(name = "id")
    val identifier: String = UUID.randomUUID().toString(),
    @Json(name = "timestamp")
    val timestamp: String = ZonedDateTime
        .now(Clock.systemUTC())
        .truncatedTo(ChronoUnit.SECONDS)
        .format(DateTimeFormatter.ISO_DATE_TIME),
) {
    /**
     * Passes every field across one to one except siteId, which is not passed on.
     */
    fun toApiEvent(): AnalyticEventForApi = AnalyticEventForApi(
        eventName = eventName,
        userId = userId,
        properties = properties,
        streamContext = streamContext,
        cardContext = cardContext,
        eventContext = eventContext,
        hostContext = hostContext,
        sdkContext = sdkContext,
        identifier = identifier,
        timestamp = timestamp,
    )
}
