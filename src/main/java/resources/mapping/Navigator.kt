package resources.mapping

import java.util.Date

/**
 * Header policy of the transactions list: gives the day-header text that transactions of a date
 * are listed under.
 */
interface Navigator {
    fun getHeader(date: Date): String
}
