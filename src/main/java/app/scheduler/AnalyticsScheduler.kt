package app.scheduler

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.SystemClock

/**
 * Schedules the upload of stored analytics events: an alarm a short while from now fires
 * AnalyticsPollReceiver, which enqueues AnalyticsScheduledService. Scheduling again before the
 * alarm fires replaces it, so events saved close together are sent in one batch.
 */
class AnalyticsScheduler(private val context: Context) {

    fun schedule() {
        val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        val intent = PendingIntent.getBroadcast(
            context,
            REQUEST_CODE,
            Intent().setClassName(context, POLL_RECEIVER),
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        alarmManager.set(AlarmManager.ELAPSED_REALTIME, SystemClock.elapsedRealtime() + DELAY_MS, intent)
    }

    private companion object {
        const val REQUEST_CODE = 0
        const val DELAY_MS = 10_000L

        // Named rather than referenced so this class builds without the SDK's poll service.
        const val POLL_RECEIVER = "com.torradex.actioncards.analytics.services.poll.AnalyticsPollReceiver"
    }
}
