package app.model

/**
 * A value that can make a copy of itself (used to clone lists item by item).
 */
interface Copyable<T> {
    fun copy(): T
}
