package viewmodel

/**
 * Mutable implementation of `CreationExtras` that allows adding and retrieving additional information.
 *
 * @property map A MutableMap containing keys and their corresponding values for additional information.
 * @constructor Creates a new instance of `MutableCreationExtras` with optional initial extras.
 */
class MutableCreationExtras(initialExtras: CreationExtras = EmptyCreationExtras) : CreationExtras() {

    init {
        // Copies the entries once at construction, so later changes to initialExtras are not seen.
        // Values are shared, not copied.
        map.putAll(initialExtras.map)
    }

    /**
     * Retrieves the value associated with the given key.
     *
     * @param key The key to catch the associated value.
     * @return The value associated with the given key, or null if not present.
     */
    override fun <T> get(key: Key<T>): T? {
        // Absent keys and stored nulls both give null. T is erased, so the cast does not check the
        // value's type here.
        @Suppress("UNCHECKED_CAST")
        return map[key] as? T
    }

    /**
     * Adds or updates the value associated with the given key.
     *
     * @param key The key to set the associated value.
     * @param value The value to associate with the key.
     */
    operator fun <T> set(key: Key<T>, value: T?) {
        // A null value still creates an entry, yet get returns null just as for a missing key.
        map[key] = value
    }
}
