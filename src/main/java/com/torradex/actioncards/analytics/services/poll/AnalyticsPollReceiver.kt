/*
 * Forwards any broadcast it receives to AnalyticsScheduledService as job work, and logs any
 * failure to enqueue instead of passing it on.
 */
package com.torradex.actioncards.analytics.services.poll

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import logging.Logger

class AnalyticsPollReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        try {
            AnalyticsScheduledService.enqueueWork(context)
        } catch (exception: Exception) {
            Logger.logException(exception)
        }
    }
}
