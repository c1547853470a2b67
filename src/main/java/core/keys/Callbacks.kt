/*
 * Pairs an optional close handler with the value type T it receives.
 */
package core.keys

data class Callbacks<T>(
    val onClose: ((T) -> Unit)? = null
)
