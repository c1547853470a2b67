package dispatch

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/**
 * The coroutine dispatchers SDK classes run their work on when none is passed in.
 */
object DispatcherProvider {
    fun defaultDispatcher(): CoroutineDispatcher = Dispatchers.Default
}
