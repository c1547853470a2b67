package channels

import ei.h0_2
import kotlinx.coroutines.CancellableContinuation
import kotlin.Result
import kotlinx.coroutines.internal.LockFreeLinkedListNode
import kotlinx.coroutines.internal.c0_2

internal open class ResumingSendElement<E>(private val element: E, @JvmField val continuation: CancellableContinuation<Unit>) : SendElement() {

    override fun tryResumeSendOp(otherOp: LockFreeLinkedListNode.c_2?): c0_2? {
        // If e returns null, stop at once and leave otherOp untouched.
        continuation.e(Unit, otherOp?.c) ?: return null
        otherOp?.d()
        // This is the same token completeResume later passes to F.
        return ei.p_2.a
    }

    override fun completeResume() = continuation.F(ei.p_2.a)

    override val resumeValue: E
        get() = element

    override fun resumeWithClosed(closed: Closed<*>) =
        continuation.resumeWith(Result.failure(closed.closeCause))

    override fun toString(): String = "${h0_2.a(this)}@${h0_2.b(this)}($resumeValue)"
}
