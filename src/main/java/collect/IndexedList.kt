package collect

/**
 * A list read by position: its size and the element at an index.
 */
interface IndexedList<T> {
    val size: Int

    operator fun get(index: Int): T
}
