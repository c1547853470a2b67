/*
 * Stores values in a HashMap keyed by the first param only; further params are ignored, and get or
 * put with no params throws.
 */
package app.cache

class MapCache<T> : Cache<T> {
    private val map = HashMap<String, T>()
    override fun remove(vararg keys: String) {
        keys.forEach { map.remove(it) }
    }

    override fun get(vararg params: String): T? = map.get(params[0])

    override fun put(item: T, vararg params: String) {
        map.put(params[0], item)
    }

    override fun clear() {
        map.clear()
    }
}
