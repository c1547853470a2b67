package androidx.room

import kotlin.coroutines.CoroutineContext
import coroutines.ContinuationInterceptor

/**
 * Keyed by its companion a_2, so context[a_2] returns this element.
 */
class y0_2 : CoroutineContext.Element {
    /**
     * The context key that is used to store [y0_2] into coroutines.
     */
    companion object a_2 : CoroutineContext.Key<y0_2>

    private var q: ContinuationInterceptor? = null

    /**
     * The key to this element instance.
     */
    override val key: CoroutineContext.Key<y0_2>
        get() = a_2

    fun c(): ContinuationInterceptor? = q
}
