package app.util2

/**
 * One shared zero-length array is returned for every empty collection.
 */
private val EMPTY: Array<Any?> = arrayOfNulls(0)

fun toArray(collection: Collection<*>): Array<Any?> {
    // Estimate size of array; be prepared to see more or fewer elements
    val size = collection.size
    // size is only an estimate. The loop trusts the iterator, which may yield more or fewer
    // elements.
    if (size != 0) {
        val iter = collection.iterator()
        if (iter.hasNext()) {
            var r = arrayOfNulls<Any>(size)
            var i = 0
            while (true) {
                r[i] = iter.next()
                if (++i >= r.size) {
                    // We ran out of space in the array.
                    if (!iter.hasNext()) break

                    // Grow array by about half
                    var newCap = (3 * i + 1).ushr(1)
                    // Grows by about 1.5x, e.g. 10 becomes 15. If 3 * i + 1 overflows, newCap ends
                    // at or below i, so it is pinned to Int.MAX_VALUE - 2.
                    if (newCap <= i) {
                        // overflow
                        if (i >= Int.MAX_VALUE - 2) throw OutOfMemoryError()
                        newCap = Int.MAX_VALUE - 2
                    }
                    @Suppress("UNCHECKED_CAST")
                    r = r.copyOf(newCap) as Array<Any?>
                } else if (!iter.hasNext()) {
                    // Trim array to proper size
                    @Suppress("UNCHECKED_CAST")
                    r = r.copyOf(i) as Array<Any?>
                    break
                }
            }
            // The length always equals the number of elements actually read.
            return r
        }
    }
    return EMPTY
}

/**
 * Fills the given array when it is large enough, otherwise returns a new one. With spare room, the
 * slot after the last element is set to null, as in Collection.toArray(T[]).
 */
fun toArray(collection: Collection<*>, array: Array<Any?>): Array<Any?> {
    var array = array
    val size = collection.size
    var i = 0
    if (size == 0) {
        // Null-terminate the (empty) contents
        if (array.size > 0) array[0] = null
    } else {
        val iter = collection.iterator()
        if (iter.hasNext()) {
            // Estimate size of destArray; be prepared to discover more
            // or fewer elements
            var r = if (size <= array.size) array
            else java.lang.reflect.Array.newInstance(array.javaClass.componentType, size) as Array<Any?>
            while (true) {
                r[i] = iter.next()
                if (++i >= r.size) {
                    // We ran out of space in the array.
                    if (!iter.hasNext()) {
                        array = r
                        break
                    }

                    // Grow array by about half
                    var newCap = (3 * i + 1).ushr(1)
                    if (newCap <= i) {
                        // overflow
                        if (i >= Int.MAX_VALUE - 2) throw OutOfMemoryError()
                        newCap = Int.MAX_VALUE - 2
                    }
                    @Suppress("UNCHECKED_CAST")
                    r = r.copyOf(newCap) as Array<Any?>
                } else if (!iter.hasNext()) {
                    // r differs from array when it was freshly allocated or grown, so it is
                    // trimmed to exactly i elements.
                    if (r !== array) {
                        // Copy over to fresh array
                        @Suppress("UNCHECKED_CAST")
                        array = r.copyOf(i) as Array<Any?>
                    } else {
                        // We can set the required element directly
                        array[i] = null
                    }
                    break
                }
            }
        } else {
            // Null-terminate the (empty) contents
            if (array.size > 0) array[0] = null
        }
    }
    return array
}
