/*
 * Walks an array from front to back without copying it.
 */
package app.util2

/**
 * An iterator backed by an array.
 */
internal class ArrayIterator<T>(
    private val array: Array<T>,
) : Iterator<T> {
    private var index: Int = 0

    override fun hasNext(): Boolean = index < array.size

    override fun next(): T {
        try {
            return array[index++]
        } catch (e: ArrayIndexOutOfBoundsException) {
            // Undoes the increment so index stays at array.size after a failed call.
            index--
            throw NoSuchElementException(e.message)
        }
    }
}
