/*
 * Callbacks a host implements to hear of cancel, busy-state changes and completion.
 */
package app.ui.unauthenticated

interface ScreenCallbacks {
    fun onCancel()
    fun setBusy(busy: Boolean)
    fun onComplete()
}
