package app.analytics3

/**
 * Only onItemMoved must be implemented; onItemDismissed has an empty default body.
 */
interface ItemTouchListener {
    /**
     * Called when an item is moved.
     *
     * @param fromPosition The start position of the moved item.
     * @param toPosition The new position of the moved item.
     */
    fun onItemMoved(fromPosition: Int, toPosition: Int): Boolean

    /**
     * Called when an item is dismissed. Does nothing by default.
     *
     * @param position The position of the dismissed item.
     */
    fun onItemDismissed(position: Int) {}
}
