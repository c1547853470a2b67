/*
 * A key for a subtype element under a base key. topmostKey follows chains of such keys down to the
 * root, isSubKeyOf matches either key, and safeCast filters elements.
 */
package coroutines

import kotlin.coroutines.CoroutineContext

internal abstract class AbstractContextKey<B : CoroutineContext.Element, E : B>(
    baseKey: CoroutineContext.Key<B>,
    private val safeCast: (CoroutineContext.Element) -> E?
) : CoroutineContext.Key<E> {

    private val topmostKey: CoroutineContext.Key<*> =
        if (baseKey is AbstractContextKey<*, *>) baseKey.topmostKey else baseKey

    fun isSubKeyOf(key: CoroutineContext.Key<*>): Boolean = key === this || topmostKey === key

    fun tryCastElement(element: CoroutineContext.Element): E? = safeCast(element)
}
