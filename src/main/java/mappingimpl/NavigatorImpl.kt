package mappingimpl

import app.support.AppUtils
import nz.co.sytevio.mobile.infrastructure.utils.DateFormat
import resources.mapping.Navigator
import java.util.Date

/**
 * Day headers relative to the server's current day: "Today", "Yesterday", otherwise the full date.
 */
class NavigatorImpl(private val today: Date) : Navigator {
    override fun getHeader(date: Date): String {
        val day = AppUtils.startOfDay(date)
        val startOfToday = AppUtils.startOfDay(today)
        return when (day) {
            startOfToday -> "Today"
            AppUtils.addDays(startOfToday, -1) -> "Yesterday"
            else -> DateFormat.EEE_d_MMMM_YYYY.format(date)
        }
    }
}
