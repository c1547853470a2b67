package channels

import kotlinx.coroutines.internal.LockFreeLinkedListNode
import kotlinx.coroutines.internal.c0_2

internal interface SendRequest<in E> {
    fun tryResumeSend(element: E, otherOp: LockFreeLinkedListNode.c_2?): c0_2?
    fun completeResumeSend(element: E)
    /**
     * Typed Any here; AbstractSendNode narrows it to c0_2.
     */
    val resumeToken: Any
}
