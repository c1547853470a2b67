package http2

/**
 * Holds up to ten numbered setting values and tracks which of them have been set.
 */
class Settings2 {
    /**
     * Bit n of set records whether values[n] was assigned, because values alone cannot tell unset
     * from zero.
     */
    private var set: Int = 0
    private val values = IntArray(10)

    /** Writes `other` into this. Any values set in `other` will be set in `this`.  */
    internal fun merge(other: Settings2) {
        for (i in 0 until 10) {
            if (other.isSet(i)) set(i, other.get(i))
        }
    }

    operator fun set(
        id: Int,
        value: Int,
    ): Settings2 {
        // Ids outside 0..9 are dropped silently, so set(10, x) changes neither set nor values.
        if (id < 0 || id >= values.size) {
            return this // Discard unknown settings.
        }

        set = set or (1 shl id)
        values[id] = value
        return this
    }

    /**
     * Returns 0 for an unset id within range and throws for ids outside 0..9, so check isSet
     * first.
     */
    operator fun get(id: Int): Int {
        return values[id]
    }

    /** Setting 1; returns -1 if unset.  */
    val headerTableSize: Int
        get() = if ((set and (1 shl 1)) != 0) values[1] else -1

    /** Setting 4.  */
    val maxConcurrentStreams: Int
        get() =
            if ((set and (1 shl 4)) != 0) {
                values[4]
            } else {
                Integer.MAX_VALUE
            }

    /** Setting 5.  */
    internal fun getMaxFrameSize(defaultValue: Int): Int {
        return if ((set and (1 shl 5)) != 0) {
            values[5]
        } else {
            defaultValue
        }
    }

    /** Setting 7.  */
    val initialWindowSize: Int
        get() =
            if ((set and (1 shl 7)) !=
                0
            ) {
                values[7]
            } else {
                65535
            }

    internal fun isSet(id: Int): Boolean {
        return ((set and (1 shl id)) != 0)
    }

    internal fun size(): Int {
        // For example, with ids 1, 4 and 7 set, set is 0b10010010 and size is 3.
        return Integer.bitCount(set)
    }

    companion object
}
