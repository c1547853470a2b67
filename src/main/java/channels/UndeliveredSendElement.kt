package channels

import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.internal.OnUndeliveredElementKt

// Hands the element to the undelivered-element handler once V() succeeds on this node
internal class UndeliveredSendElement<E>(
    element: E,
    continuation: CancellableContinuation<Unit>,
    @JvmField val onUndeliveredElement: (E) -> Unit
) : ResumingSendElement<E>(element, continuation) {

    override fun V(): Boolean {
        // When the parent's V() fails, false is returned and the handler is never called.
        if (!super.V()) return false
        completeUndelivered()
        return true
    }

    override fun completeUndelivered() {
        OnUndeliveredElementKt.b(onUndeliveredElement, resumeValue, continuation.c())
    }
}
