package actions

/**
 * Payload of a link or submit button, handed to the stream container's handlers: the card, the
 * stream it was shown in, and the button's key-value pairs.
 */
data class ActionPayload(
    val cardInstanceId: String,
    val streamContainerId: String,
    val payload: Map<String, String>,
)
