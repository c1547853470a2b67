package compliance.events

/**
 * All instances of this class are equal to each other.
 */
internal class SingletonEvent {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // The class alone decides equality; a null other yields false through the safe call.
        return SingletonEvent::class.java == other?.javaClass
    }

    override fun hashCode() = SingletonEvent::class.java.hashCode()
}
