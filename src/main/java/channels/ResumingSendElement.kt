@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE") // kotlinx.coroutines' internal channel parts

package channels

import kotlinx.coroutines.RESUME_TOKEN
import kotlinx.coroutines.channels.Closed
import kotlinx.coroutines.classSimpleName
import kotlinx.coroutines.hexAddress
import kotlinx.coroutines.CancellableContinuation
import kotlin.Result
import kotlinx.coroutines.internal.LockFreeLinkedListNode
import kotlinx.coroutines.internal.Symbol

internal open class ResumingSendElement<E>(private val element: E, @JvmField val continuation: CancellableContinuation<Unit>) : SendElement() {

    override fun tryResumeSendOp(otherOp: LockFreeLinkedListNode.PrepareOp?): Symbol? {
        // If tryResume returns null, stop at once and leave otherOp untouched.
        continuation.tryResume(Unit, otherOp?.desc) ?: return null
        otherOp?.finishPrepare()
        // This is the same token completeResume later passes to completeResume.
        return RESUME_TOKEN
    }

    override fun completeResume() = continuation.completeResume(RESUME_TOKEN)

    override val resumeValue: E
        get() = element

    override fun resumeWithClosed(closed: Closed<*>) =
        continuation.resumeWith(Result.failure(closed.sendException))

    override fun toString(): String = "$classSimpleName@$hexAddress($resumeValue)"
}
