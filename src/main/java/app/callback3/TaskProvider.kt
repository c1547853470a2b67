/*
 * Declares a source that creates, returns (possibly null) and resets task listeners.
 */
package app.callback3

interface TaskProvider {
    fun reset()
    fun create(): TaskListener
    fun get(): TaskListener?
}
