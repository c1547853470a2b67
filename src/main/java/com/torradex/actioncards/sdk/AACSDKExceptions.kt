package com.torradex.actioncards.sdk

/**
 * Raised for SDK misuse, e.g. creating a stream container before AACSDK.init or passing an
 * invalid API host.
 */
open class AACSDKException(message: String? = null) : Exception(message)

/** The session delegate produced an empty token, so no authenticated request can be made. */
class AACSDKMissingAuthTokenException : AACSDKException("The session delegate did not supply an authentication token.")

/** The session delegate threw while fetching a token. */
class AACSDKFailAuthTokenException : AACSDKException("The session delegate failed to fetch an authentication token.")

/** The WebSocket URL could not be built; the message holds the URL and the cause. */
class AACSDKFailToInitWebSocketsClient(message: String) : AACSDKException(message)
