@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE") // kotlinx.coroutines' internal channel parts

package channels

import kotlinx.coroutines.internal.LockFreeLinkedListNode
import kotlinx.coroutines.internal.Symbol

internal interface SendRequest<in E> {
    fun tryResumeSend(element: E, otherOp: LockFreeLinkedListNode.PrepareOp?): Symbol?
    fun completeResumeSend(element: E)
    /**
     * Typed Any here; AbstractSendNode narrows it to Symbol.
     */
    val resumeToken: Any
}
