/*
 * Range checks and bit helpers for kotlin.random.Random.
 */
package app.random

import kotlin.random.Random

public fun Random.nextIntInRange(range: IntRange): Int {
    if (range.isEmpty()) {
        throw IllegalArgumentException("Cannot get random in empty range: $range")
    }

    // Shifting the bounds avoids overflow, so 1..Int.MAX_VALUE becomes nextInt(0, Int.MAX_VALUE) +
    // 1, and the full Int range uses nextInt().
    return if (range.last < Int.MAX_VALUE) {
        nextInt(range.first, range.last + 1)
    } else if (range.first > Int.MIN_VALUE) {
        nextInt(range.first - 1, range.last) + 1
    } else {
        nextInt()
    }
}

internal fun emptyRangeMessage(from: Any, until: Any): String {
    return "Random range is empty: [$from, $until)."
}

internal fun checkRangeNotEmpty(from: Int, until: Int) {
    if (!(until > from)) {
        throw IllegalArgumentException(emptyRangeMessage(from, until).toString())
    }
}

internal fun floorLog2(value: Int): Int {
    // For 8, there are 28 leading zeros, which gives 3. For 0, the result is -1.
    return 31 - Integer.numberOfLeadingZeros(value)
}

/** Takes the upper [bitCount] bits of the given [Int] value; yields 0 when [bitCount] is 0. */
internal fun Int.takeBits(bitCount: Int): Int {
    // With bitCount 0, the shift by 32 wraps to 0 and the mask 0 shr 31 is 0, which clears the
    // value. Any other bitCount from 1 to 32 gives a mask of -1.
    return this.ushr(32 - bitCount) and (-bitCount).shr(31)
}
