/*
 * Declares callbacks for results, class-tagged events, errors and completion.
 */
package app.callback3

interface EventSink {
    fun deliver(result: Any?)
    fun onEvent(callClass: Class<*>, event: Any?)
    fun onError(result: Any?)
    fun onCompleted(error: Any?)
}
