package app.support

/**
 * Runs tasks later on one thread (the main thread in the app). Presenters use it to debounce:
 * cancelAll drops every task still waiting, then a new one is posted with a delay.
 */
interface TaskScheduler {
    /** Runs the task as soon as the thread is free. */
    fun post(task: Runnable)

    /** Runs the task after the given number of milliseconds. */
    fun postDelayed(task: Runnable, delayMillis: Int)

    /** Drops every task posted through this scheduler that has not run yet. */
    fun cancelAll()
}
