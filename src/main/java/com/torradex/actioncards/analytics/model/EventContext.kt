/*
 * Carries the device's local time for an event, stamped at construction unless one is given.
 */
package com.torradex.actioncards.analytics.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import org.threeten.bp.ZonedDateTime
import org.threeten.bp.format.DateTimeFormatter
import org.threeten.bp.temporal.ChronoUnit

@JsonClass(generateAdapter = true)
data class EventContext (
    @Json(name= "userLocalTimestamp")
    val userLocalTimestamp : String = ZonedDateTime.now().truncatedTo(ChronoUnit.SECONDS)
        .format(DateTimeFormatter.ISO_OFFSET_DATE_TIME)
)
