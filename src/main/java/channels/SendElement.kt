package channels

import kotlinx.coroutines.internal.LockFreeLinkedListNode
import kotlinx.coroutines.internal.c0_2

internal abstract class SendElement : LockFreeLinkedListNode() {
    abstract val resumeValue: Any?

    abstract fun tryResumeSendOp(otherOp: LockFreeLinkedListNode.c_2?): c0_2?

    abstract fun completeResume()

    abstract fun resumeWithClosed(closed: Closed<*>)

    /**
     * Does nothing by default, so subclasses need not override it.
     */
    open fun completeUndelivered() {}
}
