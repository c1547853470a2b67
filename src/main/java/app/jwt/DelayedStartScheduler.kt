package app.jwt

import app.analytics2.MiniAacAnalyticsReporter
import logging.Logger
import config.ConfigKey
import java.util.BitSet
import java.util.Timer
import java.util.TimerTask

public class DelayedStartScheduler(private val miniAACAnalytics: MiniAacAnalyticsReporter) {

    /**
     * One bit per ConfigKey ordinal; the BitSet grows if an ordinal exceeds 3.
     */
    private var completedItems = BitSet(4)
    private var started = false
    private var scheduled = false

    /**
     * Marks a given [ConfigKey] as done. Calling this twice with the same [ConfigKey] will only mark it done once.
     * Once four items are done and analytics have not started, they are started after one second.
     */
    @Synchronized
    public fun markItemDone(item: ConfigKey) {
        completedItems.set(item.ordinal)
        // started turns true only after trackSdkInitialized succeeds, so a later call after a
        // failure schedules another attempt.
        if (completedItems.cardinality() == 4 && !started && !scheduled) {
            scheduled = true
            // Runs on the timer's own thread 1000 ms later.
            val timer = Timer("delayedStart", false)
            timer.schedule(object : TimerTask() {
                override fun run() {
                    try {
                        startAnalytics()
                    } finally {
                        timer.cancel()
                    }
                }
            }, 1000)
        }
    }

    @Synchronized
    private fun startAnalytics() {
        try {
            miniAACAnalytics.trackSdkInitialized()
            started = true
        } catch (e: Exception) {
            // started stays false here.
            scheduled = false
            Logger.log("AACSDK ${e.message ?: ""}")
        }
    }

    public companion object
}
