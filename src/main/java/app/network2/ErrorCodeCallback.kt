/*
 * Callback pair that reports either a typed result or an integer error code.
 */
package app.network2

interface ErrorCodeCallback<T> {

    fun onSuccess(result: T)

    fun onError(error: Int)

}
