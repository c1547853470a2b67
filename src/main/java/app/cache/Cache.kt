/*
 * Generic store addressed by string params; implementations choose which params count.
 */
package app.cache

interface Cache<T> {
    fun remove(vararg keys: String)
    fun get(vararg params: String): T?
    fun put(item: T, vararg params: String)
    fun clear()
}
