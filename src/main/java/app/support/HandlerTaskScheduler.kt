package app.support

import android.os.Handler

/**
 * Posts tasks to the given handler. Every task is posted with this scheduler as its token, so
 * cancelAll removes only this scheduler's tasks from the handler's queue.
 */
class HandlerTaskScheduler(private val handler: Handler) : TaskScheduler {
    override fun post(task: Runnable) {
        handler.postAtTime(task, this, android.os.SystemClock.uptimeMillis())
    }

    override fun postDelayed(task: Runnable, delayMillis: Int) {
        handler.postAtTime(task, this, android.os.SystemClock.uptimeMillis() + delayMillis)
    }

    override fun cancelAll() {
        handler.removeCallbacksAndMessages(this)
    }
}
