package channels

import java.util.concurrent.CancellationException
import kotlinx.coroutines.channels.ChannelResult
import kotlinx.coroutines.selects.SelectClause1

// Receiving side: a suspending receive that also reports closing, its select clause and cancellation.
interface ElementIterator<out E> {
    suspend fun receiveOrClosed(): ChannelResult<E>

    val onReceiveOrClosed: SelectClause1<ChannelResult<E>>

    /**
     * cause may be null; callers need not supply one.
     */
    fun cancel(cause: CancellationException?)
}
