/*
 * Random source that reads the current thread's ThreadLocalRandom on every call; nextInt ranges
 * from inclusive to until exclusive.
 */
package random

import app.random.DelegatingRandom
import java.util.Random
import java.util.concurrent.ThreadLocalRandom

internal class ThreadLocalRandomSource : DelegatingRandom() {

    override fun nextInt(from: Int, until: Int): Int {
        return ThreadLocalRandom.current().nextInt(from, until)

    }

    override val delegate: Random
        get() = ThreadLocalRandom.current()
}
