/*
 * Declares a task that delivers or fails results, manages and dispatches to result listeners,
 * cancels, and reports running state.
 */
package app.callback3

interface TaskListener {
    fun deliver(result: Any?)
    fun fail(error: Any?)
    fun addListener(listener: ResultListener)
    fun dispatch(listener: ResultListener, result: Any?)
    fun removeListener(listener: ResultListener)
    fun cancel(listener: ResultListener)
    fun isRunning(): Boolean
}
