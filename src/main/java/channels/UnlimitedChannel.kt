@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS") // kotlinx.coroutines' internal channel parts

package channels

import kotlinx.coroutines.channels.AbstractChannel
import kotlinx.coroutines.channels.Closed
import kotlinx.coroutines.channels.OFFER_FAILED
import kotlinx.coroutines.channels.OFFER_SUCCESS

/**
 * The overrides are final, so subclasses keep these constant answers; onUndeliveredElement may be
 * null.
 */
public open class UnlimitedChannel<E>(onUndeliveredElement: ((E) -> Unit)?) : AbstractChannel<E>(onUndeliveredElement) {
    // The buffer checks of the base channel report a buffer that is always empty and never full here.
    final override val isBufferAlwaysEmpty: Boolean get() = true
    final override val isBufferEmpty: Boolean get() = true
    final override val isBufferAlwaysFull: Boolean get() = false
    final override val isBufferFull: Boolean get() = false

    // With no receiver waiting the element is queued, so a send never suspends.
    override fun offerInternal(element: E): Any {
        while (true) {
            val result = super.offerInternal(element)
            if (result !== OFFER_FAILED) return result
            when (val sendResult = sendBuffered(element)) {
                null -> return OFFER_SUCCESS
                is Closed<*> -> return sendResult
            }
            // A receiver arrived meanwhile, so the offer is tried again.
        }
    }
}
