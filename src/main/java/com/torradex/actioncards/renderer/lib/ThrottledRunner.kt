/*
 * Debounces work on the main dispatcher: each call cancels any pending job, so only the last call
 * within intervalMillis runs its runnable and then onRunFinished.
 */
package com.torradex.actioncards.renderer.lib

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

internal class ThrottledRunner(private val intervalMillis: Long) {

    /**
     * Only the most recent scheduled job is kept here.
     */
    private var job: Job? = null

    fun run(runnable: Runnable, onRunFinished: () -> Unit) {
        job?.cancel()
        job = GlobalScope.launch(Dispatchers.Main) {
            delay(intervalMillis)
            runnable.run()
            onRunFinished()
        }
    }
}
