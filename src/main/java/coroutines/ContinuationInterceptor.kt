package coroutines

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

/**
 * Marks coroutine context element that intercepts coroutine continuations.
 */
interface ContinuationInterceptor : CoroutineContext.Element {

    /** The key that defines *the* context interceptor.  */
    companion object Key : CoroutineContext.Key<ContinuationInterceptor>

    /**
     * Returns a wrapper around the specified [continuation] that intercepts its resumption.
     */
    fun <T> interceptContinuation(continuation: Continuation<T>): Continuation<T>

    /**
     * Releases a continuation that was handed to this interceptor.
     */
    fun releaseInterceptedContinuation(continuation: Continuation<*>)

    /**
     * A derived key matches only if it descends from this element's key and its cast accepts this
     * element; otherwise only the companion Key matches.
     */
    @Suppress("UNCHECKED_CAST")
    override operator fun <E : CoroutineContext.Element> get(key: CoroutineContext.Key<E>): E? {
        if (key is AbstractContextKey<*, *>) {
            return if (key.isSubKeyOf(this.key)) key.tryCastElement(this) as? E else null
        }
        return if (Key === key) this as E else null
    }

    /**
     * Mirrors get: the element is removed only when that key would return it.
     */
    override fun minusKey(key: CoroutineContext.Key<*>): CoroutineContext {
        if (key is AbstractContextKey<*, *>) {
            return if (key.isSubKeyOf(this.key) && key.tryCastElement(this) != null) EmptyCoroutineContext else this
        }
        return if (Key === key) EmptyCoroutineContext else this
    }

}
