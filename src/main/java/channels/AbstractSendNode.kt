@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE") // kotlinx.coroutines' internal channel parts

package channels

import kotlinx.coroutines.internal.LockFreeLinkedListNode
import kotlinx.coroutines.channels.Closed
import kotlinx.coroutines.channels.EMPTY
import kotlinx.coroutines.internal.Symbol

internal abstract class AbstractSendNode<E> : LockFreeLinkedListNode(), SendRequest<E> {
    /**
     * Every send node reports EMPTY unless a subclass overrides this getter.
     */
    override val resumeToken: Symbol
        get() = EMPTY

    /**
     * Returns the handler for an element that could not be delivered; none by default.
     */
    open fun getUndeliveredHandler(element: E): ((Throwable) -> Unit)? = null

    abstract fun resumeWithClosed(closed: Closed<*>)
}
