package androidx.room

import kotlin.coroutines.CoroutineContext
import coroutines.d_2

/**
 * Keyed by its companion a_2, so context[a_2] returns this element.
 */
class y0_2 : CoroutineContext.Element {
    /**
     * The context key that is used to store [y0_2] into coroutines.
     */
    companion object a_2 : CoroutineContext.Key<y0_2>

    private var q: d_2? = null

    /**
     * The key to this element instance.
     */
    override val key: CoroutineContext.Key<y0_2>
        get() = a_2

    fun c(): d_2? = q
}
