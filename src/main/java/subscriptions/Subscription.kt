package subscriptions

/**
 * One stream container the WebSocket client is subscribed to, under the instance id the server
 * reports its updates with.
 */
data class Subscription(val containerId: String, val instanceId: String)
