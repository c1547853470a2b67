/*
 * Drives a repeating idle/update cycle on the main-looper Handler. Calling start posts the idle
 * step right away. Each idle step calls requestIdle and schedules the update step after
 * cardListRefreshInterval. Each update step calls requestUpdate and schedules the idle step 1000
 * ms later. Calling stop removes both pending steps.
 */
package app.cardfeed

import android.os.Handler
import android.os.Looper
import logging.Logger
internal class CardFeedScheduler(
    cardListRefreshInterval: Long,
    requestUpdate: () -> Unit,
    requestIdle: () -> Unit,
) {
    var handler = Handler(Looper.getMainLooper())
        private set
    private val refreshIntervalMs = 1000L
    private var idleTask: Runnable? = null
    private var updateTask: Runnable? = null

    init {
        // With an interval of 0 or less, both tasks stay null, so start and stop do nothing. For
        // example, an interval of 5000 gives idle at 0, update at 5000, idle at 6000 and update at
        // 11000.
        if (cardListRefreshInterval > 0) {
            idleTask = Runnable {
                requestIdle()
                updateTask?.let { handler.postDelayed(it, cardListRefreshInterval) }
            }

            updateTask = Runnable {
                requestUpdate()
                idleTask?.let { handler.postDelayed(it, refreshIntervalMs) }
            }
        }
    }

    /**
     * Starts the card feed refresh scheduling.
     */
    fun start() {
        Logger.debug("\ud83d\udfe2 AACSDK AACSDKFragmentScheduler.start")
        idleTask?.let { handler.post(it) }
    }

    /**
     * Stops the card feed refresh scheduling.
     */
    fun stop() {
        Logger.debug("\ud83d\udd34 AACSDK AACSDKFragmentScheduler.stop")

        try {
            idleTask?.let { handler.removeCallbacks(it) }
            updateTask?.let { handler.removeCallbacks(it) }
        } catch (e : Exception){
            Logger.error(e)
        }
    }
}
