/*
 * Base for context elements that receive their key as a constructor argument.
 */
package coroutines

import kotlin.coroutines.CoroutineContext

internal abstract class AbstractContextElement(override val key: CoroutineContext.Key<*>) : CoroutineContext.Element
