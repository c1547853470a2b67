package channels

import java.util.concurrent.CancellationException
import kotlinx.coroutines.selects.c_2

// Receiving side: a suspending receive that also reports closing, its select clause and cancellation.
interface ElementIterator<out E> {
    suspend fun receiveOrClosed(): ValueOrClosed<E>

    val onReceiveOrClosed: c_2<ValueOrClosed<E>>

    /**
     * cause may be null; callers need not supply one.
     */
    fun cancel(cause: CancellationException?)
}
