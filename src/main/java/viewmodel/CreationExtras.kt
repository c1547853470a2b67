package viewmodel

/**
 * Abstract class representing additional information needed for the creation of an object.
 *
 * @property map A MutableMap containing keys and their corresponding values for additional information.
 */
abstract class CreationExtras {
    /**
     * EmptyCreationExtras.get never reads this map. MutableCreationExtras copies it from its
     * initial extras.
     */
    val map = mutableMapOf<Key<*>, Any?>()

    /**
     *
     * A key identifying a type of additional information required for the creation of an object.
     */
    interface Key<T>

    /**
     * Abstract function to retrieve the value associated with the given key.
     *
     * @param key The key to catch the associated value.
     * @return The value associated with the given key, or null if not present.
     */
    abstract operator fun <T> get(key: Key<T>): T?

    /**
     * An empty implementation of `CreationExtras` that returns `null` for all keys.
     */
    object EmptyCreationExtras : CreationExtras() {

        /**
         * Retrieves the value associated with the given key.
         *
         * @param key The key to catch the associated value.
         * @return `null` since this implementation is empty.
         */
        override fun <T> get(key: Key<T>): T? = null
    }
}
