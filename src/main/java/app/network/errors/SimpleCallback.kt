/*
 * Receives a body on success, or a failure signal that carries no details.
 */
package app.network.errors

abstract class SimpleCallback<T> {
    abstract fun onSuccess(response: T)
    abstract fun onFailure()
}
