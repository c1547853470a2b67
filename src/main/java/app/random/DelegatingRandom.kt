/*
 * Adapts a java.util.Random to Kotlin's Random, and nextBits keeps the top bitCount bits of
 * delegate.nextInt().
 */
package app.random

import kotlin.random.Random

public abstract class DelegatingRandom : Random() {
    public abstract val delegate: java.util.Random

    override fun nextBits(bitCount: Int): Int = delegate.nextInt().takeBits(bitCount)

    override fun nextInt(): Int = delegate.nextInt()
}
