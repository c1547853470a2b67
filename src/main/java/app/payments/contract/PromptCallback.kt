/*
 * Declares a two-outcome callback: failure with a message, or completion without data.
 */
package app.payments.contract

interface PromptCallback {
    fun onError(message: String)
    fun onDone()
}
