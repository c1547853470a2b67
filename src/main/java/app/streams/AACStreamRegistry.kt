/*
 * Keeps AACStreamContainer instances under random UUID string keys, in insertion order. register
 * stores a container and returns its new key. getContainer throws NullPointerException for a key
 * that was never registered or has been cleared.
 */
package app.streams

import com.torradex.actioncards.sdk.AACStreamContainer
import java.util.UUID

class AACStreamRegistry {

    private val containers: MutableMap<String, AACStreamContainer> = linkedMapOf()

    private fun newId(): String = UUID.randomUUID().toString()

    fun getContainer(id: String): AACStreamContainer = containers[id]!!

    fun register(container: AACStreamContainer): String {
        // A fresh random UUID is generated on every call, so registering the same container twice
        // yields two separate keys.
        val uuid = newId()
        containers[uuid] = container
        return uuid
    }

    fun clear() {
        containers.clear()
    }
}
