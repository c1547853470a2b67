/*
 * Base for a queued send waiting in a lock-free list; tryResumeSendOp and completeResume resume it
 * in two steps, while resumeWithClosed fails it.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE") // kotlinx.coroutines' internal channel parts

package channels

import kotlinx.coroutines.internal.LockFreeLinkedListNode
import kotlinx.coroutines.channels.Closed
import kotlinx.coroutines.internal.Symbol

internal abstract class SendElement : LockFreeLinkedListNode() {
    abstract val resumeValue: Any?

    abstract fun tryResumeSendOp(otherOp: LockFreeLinkedListNode.PrepareOp?): Symbol?

    abstract fun completeResume()

    abstract fun resumeWithClosed(closed: Closed<*>)

    /**
     * Does nothing here; UndeliveredSendElement overrides it to hand the element to its handler.
     */
    open fun completeUndelivered() {}
}
