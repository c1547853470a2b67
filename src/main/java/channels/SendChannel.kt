/*
 * Declares a channel's sending side: immediate and suspending sends, closing, and close
 * notification.
 */
package channels

public interface SendChannel<in E> {
    val isFullBuffer: Boolean
    fun trySend(element: E): Any
    suspend fun send(element: E)
    fun close(cause: Throwable? = null): Boolean
    fun invokeOnClose(handler: (cause: Throwable?) -> Unit)
}
