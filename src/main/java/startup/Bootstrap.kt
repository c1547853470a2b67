package startup

import android.content.Context
import org.threeten.bp.zone.ZoneRulesProvider
import java.util.concurrent.atomic.AtomicBoolean

/**
 * One-time start-up work the card renderer needs before it parses dates and times: the time-zone
 * rules are loaded on the first call; later calls do nothing.
 */
object Bootstrap {
    private val installed = AtomicBoolean(false)

    fun install(context: Context) {
        if (installed.getAndSet(true)) return
        ZoneRulesProvider.getAvailableZoneIds()
    }
}
