package channels

import kotlinx.coroutines.channels.AbstractChannel

/**
 * The overrides are final, so subclasses keep these constant answers; onUndeliveredElement may be
 * null.
 */
public open class UnlimitedChannel<E>(onUndeliveredElement: ((E) -> Unit)?) : AbstractChannel<E>(onUndeliveredElement) {
    // Every buffer check of the base channel answers true here.
    final override fun M(): Boolean = true
    final override fun N(): Boolean = true
    final override fun s(): Boolean = true
    final override fun t(): Boolean = true
}
