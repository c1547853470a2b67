/*
 * Callback contract: onMessage takes each message string; onDone signals completion.
 */
package app.callbacks

interface MessageCallback {

    fun onMessage(message: String)

    fun onDone()

}
