/*
 * Runs the feed analytics refresh as background job work. enqueueWork schedules the job, and
 * onHandleWork resolves the tracker through Koin, waits for its fetch and logs either success or
 * any exception.
 */
package com.torradex.actioncards.analytics.services.poll

import android.content.Context
import android.content.Intent
import androidx.core.app.JobIntentService
import app.feed.FeedAnalyticsTracker
import koin.KoinAware
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import logging.Logger
import androidx.core.app.JobIntentService as BaseJobIntentService

class AnalyticsScheduledService : BaseJobIntentService(), KoinAware {

    companion object ServiceEnqueuer {
        fun enqueueWork(context: Context?) {
            // A null context skips enqueuing silently.
            context?.let {
                try {
                    // Every enqueue uses the same job ID, which JobIntentService requires for all
                    // work of one service class.
                    JobIntentService.enqueueWork(
                        it,
                        AnalyticsScheduledService::class.java,
                        1337,
                        Intent(it, AnalyticsScheduledService::class.java)
                    )
                } catch (exception: Exception) {
                    Logger.logException(exception)
                }
            }
        }
    }

    override fun onHandleWork(intent: Intent) {
        try {
            // The tracker is resolved from Koin for each job, so it must be registered before any
            // job runs.
            val analyticsTracker = getKoin().get<FeedAnalyticsTracker>()
            // The fetch blocks the job's worker thread until done, so onHandleWork returns only after it,
            // and the try covers the fetch as well.
            runBlocking(Dispatchers.IO) {
                analyticsTracker.fetchFeedState()
            }
            Logger.log("Analytics updated")
        } catch (exception: Exception) {
            Logger.logException(exception)
        }
    }
}
