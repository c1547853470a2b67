/*
 * Holds a calendar-and-clock duration as separate year, month, day and second counts, read from an
 * ISO-8601-style string. The string is cut at "T" into a date part and a time part, and each part
 * goes to DurationParser. addedToDate then applies the counts to a LocalDateTime.
 */
package com.torradex.actioncards.feed.feature.snooze

import androidx.annotation.Keep
import app.cards.support.DurationParser
import org.threeten.bp.Duration
import org.threeten.bp.LocalDateTime
import org.threeten.bp.Period

@Keep
data class ISODuration(val years: Long, val months: Long, val days: Long, val seconds: Long) {
    companion object {
        /**
         * A null input gives null, and so does a string with more than one "T". Any part the
         * parser returns as null counts as 0. For example, "P1DT2H" splits into "P1D" and "2H",
         * and the time part is re-prefixed as "PT2H" before parsing.
         */
        fun parse(duration: String?): ISODuration? {
            if (duration == null) {
                return null
            }
            val parts = duration.split("T")

            val date: Period?
            val time: Duration?
            return when (parts.size) {
                1 -> {
                    date = DurationParser.parsePeriod(parts[0])
                    time = Duration.ZERO
                    ISODuration(
                        date?.years?.toLong() ?: 0,
                        date?.months?.toLong() ?: 0,
                        date?.days?.toLong() ?: 0,
                        time?.seconds ?: 0
                    )
                }
                2 -> {
                    val datePart = parts[0]
                    val timePart = parts[1]
                    date =
                        if(datePart == "P") {
                            Period.ZERO
                        } else {
                            DurationParser.parsePeriod(datePart)
                        }
                    time = DurationParser.parseDuration("PT$timePart")
                    ISODuration(
                        date?.years?.toLong() ?: 0,
                        date?.months?.toLong() ?: 0,
                        date?.days?.toLong() ?: 0,
                        time?.seconds ?: 0
                    )
                }
                else -> {
                    null
                }
            }

        }
    }

    /**
     * Fields are added largest first, and each plusMonths clamps to the month's last valid day, so
     * the order changes the result: one month after the 31st lands on the 28th, 29th or 30th
     * before days and seconds are added.
     */
    fun addedToDate(date: LocalDateTime): LocalDateTime {
        return date
            .plusYears(this.years)
            .plusMonths(this.months)
            .plusDays(this.days)
            .plusSeconds(this.seconds)
    }
}
