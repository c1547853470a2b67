package com.torradex.actioncards.renderer.lib

import ei.r0_2
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

internal class ThrottledRunner(private val intervalMillis: Long) {

    private var job: Job? = null

    fun run(runnable: Runnable, completionHandler: () -> Unit) {
        // Each call cancels the pending job, so of calls closer than intervalMillis only the last
        // runs.
        job?.cancel()
        job = GlobalScope.launch(r0_2.c()) {
            delay(intervalMillis)
            runnable.run()
            completionHandler()
        }
    }
}
