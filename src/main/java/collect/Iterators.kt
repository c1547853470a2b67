package collect

/**
 * Returns an iterator over the elements of this indexed list.
 *
 * @param T The type of elements in the indexed list.
 */
fun <T> IndexedList<T>.iterator(): Iterator<T> = object : Iterator<T> {
    // Each iterator keeps its own position. next() does not check hasNext(), so at index == size
    // it passes that index straight to get.
    private var index = 0

    /**
     * Checks if there are more elements to iterate over.
     *
     * @return True if there are more elements, false otherwise.
     */
    override fun hasNext(): Boolean = index < size

    /**
     * Retrieves the next element in the indexed list.
     *
     * @return The next element.
     */
    override fun next(): T = get(index++)
}
