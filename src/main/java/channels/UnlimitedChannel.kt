@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS") // kotlinx.coroutines' internal channel parts

package channels

import kotlinx.coroutines.channels.AbstractChannel

/**
 * The overrides are final, so subclasses keep these constant answers; onUndeliveredElement may be
 * null.
 */
public open class UnlimitedChannel<E>(onUndeliveredElement: ((E) -> Unit)?) : AbstractChannel<E>(onUndeliveredElement) {
    // Every buffer check of the base channel answers true here.
    final override val isBufferAlwaysEmpty: Boolean get() = true
    final override val isBufferEmpty: Boolean get() = true
    final override val isBufferAlwaysFull: Boolean get() = true
    final override val isBufferFull: Boolean get() = true
}
