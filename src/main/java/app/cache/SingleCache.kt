/*
 * Holds at most one value and ignores every key: get returns it for any params, and any remove
 * clears it.
 */
package app.cache

class SingleCache<T> : Cache<T> {
    private var value: T? = null
    override fun remove(vararg keys: String) {
        clear()
    }

    override fun get(vararg params: String): T? = value

    override fun put(item: T, vararg params: String) {
        value = item
    }

    override fun clear() {
        value = null
    }
}
