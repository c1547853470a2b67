/*
 * JSON body for one analytics event, written by a generated Moshi adapter under the names in the
 * @Json annotations. Only eventName, userId and sdkContext must be supplied, and every other field
 * has a default.
 */
package com.torradex.actioncards.analytics.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.util.UUID
import org.threeten.bp.Clock
import org.threeten.bp.ZonedDateTime
import org.threeten.bp.format.DateTimeFormatter
import org.threeten.bp.temporal.ChronoUnit

/**
 * Defaults are computed at construction. The id is a fresh random UUID. The timestamp is the
 * current UTC time cut to whole seconds and formatted as ISO date-time, so it has no fractional
 * part. Properties, eventContext and hostContext start as new default instances, while the stream
 * and card contexts start as null.
 */
@JsonClass(generateAdapter = true)
data class AnalyticEventForApi(
        @Json(name = "analyticsEvent") val eventName: String,
        @Json(name = "endUserId") val userId: String,
        @Json(name = "properties") val properties: Properties? = Properties(),
        @Json(name = "streamContext") val streamContext: StreamContext? = null,
        @Json(name = "cardContext") val cardContext: CardContext? = null,
        @Json(name = "eventContext") val eventContext: EventContext = EventContext(),
        @Json(name = "hostContext") val hostContext: HostContext? = HostContext(),
        @Json(name = "sdkContext") val sdkContext: SdkContext,
        @Json(name = "id") val identifier: String = UUID.randomUUID().toString(),
        @Json(name = "timestamp") val timestamp: String = ZonedDateTime.now(Clock.systemUTC()).truncatedTo(ChronoUnit.SECONDS).format(DateTimeFormatter.ISO_DATE_TIME)
)
