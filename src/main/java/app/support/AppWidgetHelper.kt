package app.support

import android.app.AlarmManager
import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.os.SystemClock

/**
 * Home-screen widget helpers: the ids of a provider's widgets, and the repeating alarm that
 * refreshes them.
 */
object AppWidgetHelper {
    /** The ids of the widgets of the given provider class now on the home screen. */
    @JvmStatic
    fun getWidgetIds(context: Context, provider: Class<*>): IntArray =
        AppWidgetManager.getInstance(context).getAppWidgetIds(ComponentName(context, provider))

    /** Sends the intent after initialDelayMillis, then every intervalMillis (inexactly). */
    @JvmStatic
    fun scheduleUpdates(context: Context, initialDelayMillis: Long, intervalMillis: Long, intent: PendingIntent) {
        val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        alarmManager.setInexactRepeating(AlarmManager.ELAPSED_REALTIME,
            SystemClock.elapsedRealtime() + initialDelayMillis, intervalMillis, intent)
    }

    @JvmStatic
    fun cancelUpdates(context: Context, intent: PendingIntent) {
        val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        alarmManager.cancel(intent)
    }

    @JvmStatic
    fun scheduleRepeating(context: Context, initialDelayMillis: Long, intervalMillis: Long, intent: PendingIntent) =
        scheduleUpdates(context, initialDelayMillis, intervalMillis, intent)

    @JvmStatic
    fun cancelAlarm(context: Context, intent: PendingIntent) = cancelUpdates(context, intent)
}
