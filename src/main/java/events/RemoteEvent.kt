package events

import com.torradex.actioncards.services.model.AACWebsocketServerCardUpdate

/**
 * What the WebSocket client passes on to the card feed.
 */
sealed class RemoteEvent {
    /** Card updates pushed by the server. */
    class UpdateCards(val items: List<AACWebsocketServerCardUpdate>) : RemoteEvent()

    /** The link failed or was closed; [reconnect] tells whether a new connection is worth trying. */
    class Error(val reconnect: Boolean = false) : RemoteEvent()

    /** The subscription with this id was removed. */
    class Unsubscribe(val subscriptionId: String) : RemoteEvent()
}
