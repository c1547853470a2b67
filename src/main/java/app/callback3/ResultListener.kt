/*
 * Declares a single callback that receives one result, which may be null.
 */
package app.callback3

interface ResultListener {
    fun onResult(result: Any?)
}
