@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE") // kotlinx.coroutines' internal channel parts

package channels

import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.internal.callUndeliveredElement

// Hands the element to the undelivered-element handler once remove() succeeds on this node
internal class UndeliveredSendElement<E>(
    element: E,
    continuation: CancellableContinuation<Unit>,
    @JvmField val onUndeliveredElement: (E) -> Unit
) : ResumingSendElement<E>(element, continuation) {

    override fun remove(): Boolean {
        // When the parent's remove() fails, false is returned and the handler is never called.
        if (!super.remove()) return false
        completeUndelivered()
        return true
    }

    override fun completeUndelivered() {
        onUndeliveredElement.callUndeliveredElement(resumeValue, continuation.context)
    }
}
