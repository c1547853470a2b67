package events

import com.torradex.actioncards.renderer.components.Component
import com.torradex.actioncards.renderer.components.attributes.ComponentAttributes

/**
 * An event raised by a rendered component, e.g. type "click". target holds the attributes the
 * handler acts on; componentType is the type of the node they came from.
 */
class ComponentEvent(
    val type: String,
    val componentInstance: Component,
    val target: ComponentAttributes,
) {
    val component: Component
        get() = componentInstance

    val targetAttributes: ComponentAttributes
        get() = target

    val componentType: String
        get() = target.node.type
}

/**
 * Receives the events of the components it was handed to.
 */
fun interface ComponentDispatch {
    fun handleEvent(e: ComponentEvent)
}

/**
 * Passes each event to the listeners registered for its type, in registration order.
 */
class EventDispatcher {
    private val listeners = HashMap<String, MutableList<(ComponentEvent) -> Unit>>()

    fun addListener(eventType: String, listener: (ComponentEvent) -> Unit) {
        listeners.getOrPut(eventType) { mutableListOf() }.add(listener)
    }

    fun dispatch(event: ComponentEvent) {
        listeners[event.type]?.toList()?.forEach { it(event) }
    }
}
