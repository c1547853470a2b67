/*
 * A single no-argument completion hook for implementers to receive.
 */
package app.callback

interface Callback {
    fun onDone()
}
