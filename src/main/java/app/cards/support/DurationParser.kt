/*
 * Parses the date and time parts of ISO-8601 durations, logging and returning null on any parse
 * failure instead of throwing.
 */
package app.cards.support

import org.threeten.bp.Duration
import org.threeten.bp.Period
import logging.Logger

object DurationParser {

    @JvmStatic
    @JvmName("parsePeriod")
    fun parsePeriod(dateDuration: String): Period? {
        return try {
            // Accepts date-based text such as P1Y2M3D.
            Period.parse(dateDuration)
        } catch (e: Exception) {
            Logger.instance.logError(e, "Failed to parse date component of ISO-8601 duration (${dateDuration}).")
            null
        }
    }

    @JvmStatic
    @JvmName("parseDuration")
    fun parseDuration(timeDuration: String): Duration? {
        return try {
            // Accepts time-based text such as PT2H30M.
            Duration.parse(timeDuration)
        } catch (e: Exception) {
            Logger.instance.logError(e, "Failed to parse time component of ISO-8601 duration (${timeDuration}).")
            null
        }
    }
}
